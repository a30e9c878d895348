package unnamed

import android.app.Activity
import android.content.Context

/** Whether the app has an activity started, i.e. is in the foreground. */
object AppStateUtils {
    // Activities started and not yet stopped, counted by ActivityLifecycleDispatcher.
    private var startedCount = 0

    fun onActivityStarted() {
        startedCount++
    }

    fun onActivityStopped() {
        startedCount--
    }

    // An activity stopped to be recreated for a configuration change is started again at once.
    fun isForeground(context: Context): Boolean =
        startedCount > 0 || (context as? Activity)?.isChangingConfigurations == true
}
