/*
 * Adds or repositions overlay views through the WindowManager taken from each view's context. The
 * two LayoutParams extensions set bottom gravity and a wrap-content or match-parent size on the
 * receiver, then call addView when the view is not yet attached and updateViewLayout when it is.
 * createOverlayParams builds such params from the API-level window type, touch and focus flags, an
 * optional rect and a caller hook, then passes them through a final patch step. Window manager
 * exceptions are caught and logged, not rethrown.
 */
package unnamed

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager

/**
 * 以自适应宽高把浮窗放在底部：未添加时添加到窗口，否则更新布局
 */
fun WindowManager.LayoutParams.attachWrapContent(menuView: View) {
    width = WindowManager.LayoutParams.WRAP_CONTENT
    height = WindowManager.LayoutParams.WRAP_CONTENT
    gravity = Gravity.BOTTOM
    // Only x is reset here, so y keeps the offset already in these params; attachFullScreen zeroes
    // both.
    x = 0
    val windowManager = menuView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    try {
        // Checking attachment first means a second call with the same view updates its layout
        // instead of adding it twice.
        if (!menuView.isAttachedToWindow) {
            windowManager.addView(menuView, this)
        } else {
            windowManager.updateViewLayout(menuView, this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("Dialog", "addMenuToWindow,", e)
    }
}

/**
 * 以全屏宽高把浮窗放在底部：未添加时添加到窗口，否则更新布局
 */
fun WindowManager.LayoutParams.attachFullScreen(menuView: View) {
    width = WindowManager.LayoutParams.MATCH_PARENT
    height = WindowManager.LayoutParams.MATCH_PARENT
    gravity = Gravity.BOTTOM
    x = 0
    y = 0
    val windowManager = menuView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    try {
        if (!menuView.isAttachedToWindow) {
            windowManager.addView(menuView, this)
        } else {
            windowManager.updateViewLayout(menuView, this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 创建窗口参数，Android O 及以上使用 TYPE_APPLICATION_OVERLAY。
 */
fun createOverlayParams(
    focusable: Boolean = false,
    extraFlag: Boolean = false,
    outRect: Rect? = null,
    block: ((WindowManager.LayoutParams) -> Unit)? = null,
): WindowManager.LayoutParams {
    val windowFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    } else {
        WindowManager.LayoutParams.TYPE_PHONE
    }
    // FLAG_NOT_TOUCH_MODAL is always set, and FLAG_NOT_FOCUSABLE is added only when focusable is
    // false, so by default the window takes no key focus.
    val flag = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
            (if (focusable) 0 else WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    val finalFlag = if (extraFlag) {
        flag or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
    } else {
        flag
    }
    val layoutParams = WindowManager.LayoutParams(
        windowFlag,
        finalFlag,
        PixelFormat.TRANSLUCENT
    )
    layoutParams.gravity = Gravity.START or Gravity.TOP
    // A given rect places and sizes the window over that part of the screen.
    outRect?.let {
        layoutParams.x = it.left
        layoutParams.y = it.top
        layoutParams.width = it.width()
        layoutParams.height = it.height()
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        LayoutParamsUtils.setCutoutMode(
            layoutParams,
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        )
    }
    layoutParams.format = PixelFormat.RGBA_8888
    // The block runs after every default above, so its changes win, but before the patch step.
    block?.invoke(layoutParams)
    return LayoutParamsPatcher.patch(layoutParams)
}
