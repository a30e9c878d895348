/*
 * Recovers the island from a network error when connectivity returns, by resetting its status to
 * Initial and re-sending message 11 to its handler; airplane mode changes are ignored.
 */
package com.lormetia.translate.island.asr

import unnamed.NetworkStateListener
import unnamed.Logger2

internal class NetChangeListener(private val islandCase: IslandCase) : NetworkStateListener {
    override fun onNetChange(hasNet: Boolean) {
        if (islandCase.isIslandShowing && islandCase.status == Status.NetError && hasNet) {
            Logger2.log("IslandCase", " 8 mLastStatus before assignment: " + islandCase.status)
            islandCase.status = Status.Initial
            Logger2.log("IslandCase", " 8 mLastStatus after assignment: " + islandCase.status)
            // Removing first leaves at most one pending message 11.
            islandCase.handler?.removeMessages(11)
            islandCase.handler?.sendEmptyMessage(11)
        }
    }

    override fun onAirplaneModeChange(isAirplane: Boolean) {}
}
