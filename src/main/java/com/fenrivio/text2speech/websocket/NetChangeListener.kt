/*
 * Turns network availability events into reconnect scheduling on the given manager. Becoming
 * available sets canReconnect and posts its reconnectRunnable on the main handler. Going offline
 * only clears the flag.
 */
package com.fenrivio.text2speech.websocket

import unnamed.Logger2
import unnamed.NetworkStateListener

class NetChangeListener(manager: WsRecognitionManager) : NetworkStateListener {
    private val manager: WsRecognitionManager

    init {
        this.manager = manager
    }

    override fun onNetChange(isNetAvailable: Boolean) {
        if (isNetAvailable) {
            // Only the false-to-true change schedules a reconnect, so repeated available events do
            // nothing.
            if (!manager.canReconnect) {
                manager.canReconnect = true
                Logger2.debug(
                    "WsManager",
                    "onNetChange 1 isNetAvailable:" + isNetAvailable
                            + " isConnected:" + manager.canReconnect
                )
                // Removing first leaves at most one reconnect pending.
                manager.mainHandler
                    .removeCallbacks(manager.reconnectRunnable)
                manager.mainHandler.post(manager.reconnectRunnable)
            }
        } else {
            manager.canReconnect = false
            Logger2.debug(
                "WsManager",
                "onNetChange 2 isNetAvailable:" + isNetAvailable
                        + " isConnected:" + manager.canReconnect
            )
        }
    }

    override fun onAirplaneModeChange(isAirplaneMode: Boolean) {
    }
}
