package unnamed

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.ContextWrapper
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display

/** A window context made from [origin], that still names the context it was made from. */
private class DerivedWindowContext(base: Context, val origin: Context) : ContextWrapper(base)

/**
 * Whether [context] is an accessibility service, or wraps one (themes, window contexts made by
 * [createWindowContext]).
 */
fun isAccessibilityContext(context: Context?): Boolean {
    var current = context
    while (current != null) {
        current = when (current) {
            is AccessibilityService -> return true
            is DerivedWindowContext -> current.origin
            is ContextWrapper -> current.baseContext
            else -> null
        }
    }
    return false
}

/**
 * A context for windows of [type] on the default display (API 31 and up); below that, [context] itself.
 * A service's or the application's own context has no display, so the display is named.
 */
fun createWindowContext(context: Context, type: Int): Context =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val display = context.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY)
        DerivedWindowContext(context.createWindowContext(display, type, null), context)
    } else {
        context
    }
