/*
 * Reports island analytics through EventTracker on the application context, via one shared
 * instance.
 */
package com.lormetia.translate.island.asr

import com.lormetia.translate.analysis.EventTracker
import unnamed.ContextUtils

/**
 * 灵动岛的埋点上报。
 */
class IslandStatistics {

    /** 灵动岛被关闭（[islandId] 为灵动岛的 id）。 */
    fun report(islandId: Int) {
        // The id is sent as a string because the params are a string map.
        EventTracker.logEvent(ContextUtils.getApplication(), "island_close", mapOf("island_id" to islandId.toString()))
    }

    companion object {
        val instance: IslandStatistics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IslandStatistics()
        }
    }
}
