package unnamed

import android.accessibilityservice.AccessibilityService
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView

/** Window parameters of ResultFloatHelper's language dialog in its own window: full screen, focusable. */
fun createLanguageDialogParams(): WindowManager.LayoutParams = WindowManager.LayoutParams(
    WindowManager.LayoutParams.MATCH_PARENT,
    WindowManager.LayoutParams.MATCH_PARENT,
    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
    LanguageDialogUtils.createFlag(isUsingGesture = false, isMultiMode = true),
    PixelFormat.TRANSLUCENT
)

/** Adds the language dialog to its context's window manager, once. */
fun attachLanguageDialog(params: WindowManager.LayoutParams, view: View) {
    if (!view.isAttachedToWindow) LanguageDialogUtils.addView(view, params)
}

/**
 * Window flags and attaching of the overlay translation's language bar and language dialog
 * (TranslateResultFloatHelper). Both views go into the window manager of their own context.
 */
object LanguageDialogUtils {

    /** The language bar: never takes the keyboard focus and lets touches outside it through. */
    fun getFlag(isMultiMode: Boolean): Int {
        var flag = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        // Over the whole-page result the bar may also cover the status bar area.
        if (isMultiMode) flag = flag or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        return flag
    }

    /** The language dialog: focusable (it has a search field), full height down to the gesture bar. */
    fun createFlag(isUsingGesture: Boolean, isMultiMode: Boolean): Int {
        var flag = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        if (isUsingGesture || isMultiMode) flag = flag or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        return flag
    }

    /** Adds the bar at the top of the screen; an attached bar is shown again when forceShow. */
    fun attachView(flag: Int, view: View, forceShow: Boolean) {
        if (view.isAttachedToWindow) {
            if (forceShow) view.visibility = View.VISIBLE
            return
        }
        val params = layoutParams(view, flag, WindowManager.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        addView(view, params)
    }

    /** Adds the dialog over the whole screen; onShown runs once its list has been laid out. */
    fun showDialog(flag: Int, dialogView: View, recyclerView: RecyclerView?, onShown: () -> Unit) {
        if (!dialogView.isAttachedToWindow) {
            addView(dialogView, layoutParams(dialogView, flag, WindowManager.LayoutParams.MATCH_PARENT))
            if (dialogView.parent == null) return
        }
        (recyclerView ?: dialogView).post(onShown)
    }

    private fun layoutParams(view: View, flag: Int, height: Int) = WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        height,
        if (view.context is AccessibilityService) WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
        else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        flag,
        PixelFormat.TRANSLUCENT
    )

    internal fun addView(view: View, params: WindowManager.LayoutParams) {
        try {
            (view.context.getSystemService(android.content.Context.WINDOW_SERVICE) as? WindowManager)?.addView(view, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
