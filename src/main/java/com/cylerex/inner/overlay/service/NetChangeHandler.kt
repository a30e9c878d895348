/*
 * Network listener that keeps the service's isNetworkConnect flag in step with connectivity,
 * logging the old and new values first. Airplane-mode changes are only logged and leave the flag
 * untouched.
 */
package com.cylerex.inner.overlay.service

import unnamed.Logger4
import unnamed.NetworkStateListener

class NetChangeHandler(
    private val service: AccessService,
) : NetworkStateListener {

    override fun onNetChange(isConnect: Boolean) {
        Logger4.info(
            "AccessService",
            "NetChangeListener onNetChange isNetworkConnect:${service.isNetworkConnect},$isConnect"
        )
        service.isNetworkConnect = isConnect
    }

    override fun onAirplaneModeChange(isOpen: Boolean) {
        Logger4.info(
            "AccessService",
            "NetChangeListener onAirplaneModeChange isAirplaneOn:$isOpen,${service.isNetworkConnect}"
        )
    }
}
