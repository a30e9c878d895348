package unnamed

import android.content.Context

/** What the island manager is asked about: the calling app's context. */
class DynamicIslandConfig(val context: Context)

/**
 * Stand-in for the device maker's island manager (Android 16 and later), which this host doesn't
 * have: it supports no island.
 */
class DynamicIslandManager private constructor() {

    fun isSupport(config: DynamicIslandConfig): Boolean = false

    companion object {
        val instance: DynamicIslandManager by lazy { DynamicIslandManager() }
    }
}
