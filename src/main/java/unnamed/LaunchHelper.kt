package unnamed

import android.app.Activity
import android.content.Intent

/** Tracks a launch through the entry activity: AppStartManager logs it as an app start. */
object LaunchHelper {
    fun track(activity: Activity, intent: Intent?) {
        AppStartManager.onAppStart(activity, intent)
    }
}
