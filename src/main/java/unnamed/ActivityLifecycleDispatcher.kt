package unnamed

import android.app.Activity
import android.os.Bundle

/** Hands the application's activity callbacks to AppStartManager, which tracks app starts, and starts and stops to AppStateUtils. */
object ActivityLifecycleDispatcher {
    fun onCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppStartManager.onActivityCreated(activity, savedInstanceState)
    }

    fun onStarted(activity: Activity) {
        AppStateUtils.onActivityStarted()
        AppStartManager.onActivityStarted(activity)
    }

    fun onResumed(activity: Activity) {
        AppStartManager.onActivityResumed(activity)
        AppStartManager.onActivityMainResumed(activity)
    }

    fun onPaused(activity: Activity) {
        AppStartManager.onActivityMainPaused(activity)
    }

    /** AppStartManager has nothing to do on stop; AppStateUtils counts it. */
    fun onStopped(activity: Activity) {
        AppStateUtils.onActivityStopped()
    }

    fun onSaveInstanceState(activity: Activity, outState: Bundle) {
        AppStartManager.onActivitySaveInstanceState(activity, outState)
    }

    fun onDestroyed(activity: Activity) {
        AppStartManager.onActivityDestroyed(activity)
    }
}
