package unnamed

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.ContextWrapper
import android.os.Build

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

/** A context for windows of [type] (API 30 and up); below that, [context] itself. */
fun createWindowContext(context: Context, type: Int): Context =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        DerivedWindowContext(context.createWindowContext(type, null), context)
    } else {
        context
    }
