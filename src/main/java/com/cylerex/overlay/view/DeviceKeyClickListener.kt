/*
 * Handles the Home and Recent device keys in the same way. When the caption SDK's current config
 * has scene 1 or 2, live captioning is paused. In every case, all custom tip popups and the box
 * tip popup are then dismissed.
 */
package com.cylerex.overlay.view

import com.cylerex.livecaption.open.LiveCaptionSdk
import com.cylerex.overlay.view.manager.FloatingBoxManager
import unnamed.CustomTipPopup
import unnamed.DeviceKeyMonitor
import unnamed.Logger

class DeviceKeyClickListener : DeviceKeyMonitor.Listener {
    override fun onHomeClick() {
        Logger.log("Overlay_FloatingManager", "DeviceKeyMonitor onHomeClick")
        val config = LiveCaptionSdk.instance.config
        // A null config, or any scene other than 1 or 2, skips the pause but still reaches the
        // popup dismissal below.
        if (config != null && config.scene == 1) {
            FloatingManager.instance.pauseLiveCaption()
        } else {
            val config2 = LiveCaptionSdk.instance.config
            if (config2 != null && config2.scene == 2) {
                FloatingManager.instance.pauseLiveCaption()
            }
        }
        CustomTipPopup.dismissAll()
        FloatingBoxManager.dismissTipPopup()
    }

    /**
     * This follows onHomeClick step for step, so a change to one handler should normally be made
     * to both.
     */
    override fun onRecentClick() {
        Logger.log("Overlay_FloatingManager", "DeviceKeyMonitor onRecentClick")
        val config = LiveCaptionSdk.instance.config
        if (config != null && config.scene == 1) {
            FloatingManager.instance.pauseLiveCaption()
        } else {
            val config2 = LiveCaptionSdk.instance.config
            if (config2 != null && config2.scene == 2) {
                FloatingManager.instance.pauseLiveCaption()
            }
        }
        CustomTipPopup.dismissAll()
        FloatingBoxManager.dismissTipPopup()
    }
}
