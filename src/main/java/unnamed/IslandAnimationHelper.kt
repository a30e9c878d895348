package unnamed

import android.app.Activity
import android.content.Context
import com.transsion.island.sdk.EnterAnimationListener

/**
 * Stand-in for the device maker's island animation service (Android 16 and later), which this
 * host doesn't have: no island is ever available, so no enter animation starts.
 */
class IslandAnimationHelper private constructor() {

    fun startEnterAnimation(activity: Activity, listener: EnterAnimationListener?): Boolean = false

    fun isIslandAvailable(context: Context): Boolean = false

    /** Hands an island update to the island; with no island here it is dropped. */
    fun buildPayload(data: TranslateIslandV36) {}

    fun cancelAnimation() {}

    companion object {
        @get:JvmName("instanceLazy")
        private val instance by lazy { IslandAnimationHelper() }

        @JvmStatic
        fun getInstance(): IslandAnimationHelper = instance
    }
}
