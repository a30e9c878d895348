package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Window state of the screen a view is shown in. */
object DisplayHelper {
    /** Whether the activity behind [context] is in split-screen or another multi-window mode. */
    fun isInMultiWindow(context: Context?): Boolean {
        var ctx = context
        while (ctx is ContextWrapper && ctx !is Activity) {
            ctx = ctx.baseContext
        }
        return (ctx as? Activity)?.isInMultiWindowMode == true
    }
}
