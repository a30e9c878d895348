/*
 * Shows the language-switch view as a full-width panel at the bottom of the screen.
 * createLanguageDialogParams builds non-focusable overlay params. attachLanguageDialog then sizes
 * those params to the parent's width and a resource height, and adds the view or updates its
 * layout if it is already attached.
 */
package unnamed

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager

/**
 * 把切换语言的弹窗固定在屏幕底部。
 */
object LanguageDialogWindow {
    fun attachLanguageDialog(layoutParams: WindowManager.LayoutParams, menuView: View) {
        applyLanguageDialogLayout(layoutParams, menuView)
    }

    private fun applyLanguageDialogLayout(params: WindowManager.LayoutParams, menuView: View) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        // The panel's height comes from the gt_language_dialog_height dimension, not from the
        // view's content.
        params.height = menuView.context.resources.getDimensionPixelOffset(R.dimen.gt_language_dialog_height)
        params.gravity = Gravity.BOTTOM
        params.x = 0
        params.y = 0

        val windowManager = menuView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        try {
            if (!menuView.isAttachedToWindow) {
                windowManager.addView(menuView, params)
            } else {
                windowManager.updateViewLayout(menuView, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createLanguageDialogParams(): WindowManager.LayoutParams {
        val windowFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // Only FLAG_NOT_FOCUSABLE is set, so the panel never takes key input.
        val flag = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

        val layoutParams = WindowManager.LayoutParams(
            windowFlag,
            flag,
            PixelFormat.TRANSLUCENT,
        )
        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowFlagHelper.setCutoutMode(
                layoutParams,
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
            )
        }
        layoutParams.format = PixelFormat.RGBA_8888
        return layoutParams
    }
}
