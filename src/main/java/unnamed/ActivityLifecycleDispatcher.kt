package unnamed

import android.app.Activity
import android.os.Bundle

/** Hands the application's activity callbacks to AppStartManager, which tracks app starts. */
object ActivityLifecycleDispatcher {
    fun onCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppStartManager.onActivityCreated(activity, savedInstanceState)
    }

    fun onStarted(activity: Activity) {
        AppStartManager.onActivityStarted(activity)
    }

    fun onResumed(activity: Activity) {
        AppStartManager.onActivityResumed(activity)
        AppStartManager.onActivityMainResumed(activity)
    }

    fun onPaused(activity: Activity) {
        AppStartManager.onActivityMainPaused(activity)
    }

    /** AppStartManager has nothing to do on stop. */
    fun onStopped(activity: Activity) {
    }

    fun onSaveInstanceState(activity: Activity, outState: Bundle) {
        AppStartManager.onActivitySaveInstanceState(activity, outState)
    }

    fun onDestroyed(activity: Activity) {
        AppStartManager.onActivityDestroyed(activity)
    }
}
