/*
 * Watches activity lifecycle events to manage one shared IslandCase. getOrCreateIslandCase makes
 * the case on first use and, if the device supports the island, starts the shared HandlerRegistry
 * thread. When OverlayVoiceTranslateActivity or MainActivity is created, the island is closed.
 * When MainActivity resumes, stopIsland destroys the case and releases the handler thread, so the
 * next getOrCreateIslandCase starts over.
 */
package com.lormetia.translate.island.asr

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.lormetia.translate.ui.float_.OverlayVoiceTranslateActivity
import com.lormetia.translate.ui.main.MainActivity

class IslandActivityCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Null until getOrCreateIslandCase runs, and null again after stopIsland.
     */
    var islandCase: IslandCase? = null
        private set

    fun registerCallbacks(application: Application?) {
        application?.registerActivityLifecycleCallbacks(this)
    }

    fun unregisterCallbacks(application: Application?) {
        application?.unregisterActivityLifecycleCallbacks(this)
    }

    /**
     * Returns the cached case if there is one. Otherwise it builds and stores a new case, and only
     * starts the handler thread when isSupportIsland is true.
     */
    fun getOrCreateIslandCase(context: Context): IslandCase {
        var islandCase = this.islandCase
        if (islandCase != null) {
            return islandCase
        }
        islandCase = IslandCase()
        this.islandCase = islandCase
        if (islandCase.isSupportIsland(context)) {
            HandlerRegistry.instance.start()
        }
        return islandCase
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only these two activity types close the island. The case stays alive; compare
        // stopIsland, which destroys it.
        if (activity !is OverlayVoiceTranslateActivity && activity !is MainActivity) return
        islandCase?.closeIsland(activity.applicationContext)
    }

    /**
     * The case is destroyed and dropped before the handler thread is released. The next
     * getOrCreateIslandCase then creates a new case and may start a new thread.
     */
    fun stopIsland(context: Context) {
        islandCase?.destroyAll(context)
        islandCase = null
        HandlerRegistry.instance.release()
    }

    override fun onActivityResumed(activity: Activity) {
        // Resuming MainActivity fully tears down the island, not just closes it.
        if (activity !is MainActivity) return
        stopIsland(activity.applicationContext)
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    companion object {
        val instance: IslandActivityCallbacks by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IslandActivityCallbacks()
        }
    }
}
