/*
 * Sets the overlay's wifi icon visibility from the caller's flag and the floating handle's current
 * visibility, and logs which branch ran.
 */
package com.cylerex.overlay.view

import android.view.View
import unnamed.Logger

/**
 * flag 为 true 或悬浮把手未显示时隐藏 wifi 视图，否则在非空闲态显示
 */
fun applyWifiViewVisibility(flag: Boolean) {
    // A null handle view counts as not visible, so the icon is hidden.
    if (flag ||
        FloatingManager.floatingHandleView?.visibility != View.VISIBLE
    ) {
        Logger.log(
            "Overlay_FloatingManager",
            "updateWifiView wifiView 隐藏"
        )
        FloatingManager.wifiIconView?.visibility = View.GONE
    } else {
        Logger.log(
            "Overlay_FloatingManager",
            "updateWifiView wifiView 显示"
        )
        // In idle state the icon is left as it was, so an icon hidden earlier stays hidden.
        if (!FloatingManager.instance.isIdleState()) {
            FloatingManager.wifiIconView?.visibility = View.VISIBLE
        }
    }
}
