/*
 * Forwards translate module calls to the floating manager singleton and its floating container.
 * The only added logic is a visibility guard before sending the capsule and an initialization
 * guard for the accessibility check.
 */
package com.cylerex.overlay.view

import unnamed.Logger
import unnamed.TranslateCallback2
import unnamed.isAccessibilityServiceRunning

class OverlayModuleCallback: TranslateCallback2 {
    override fun removeEnterPageCapsule() {
        // With a null container, neither removing nor sending the capsule has any effect.
        FloatingManager.instance.floatingContainer
            ?.removeMessageEnterPageTranslateCapsule()
    }

    override fun sendEnterPageCapsule() {
        val instance = FloatingManager.instance
        // When page translate is already visible, the capsule message is only logged and not sent
        // again.
        if (instance.isPageTranslateVisible()) {
            Logger.log("Overlay_FloatingManager",
                "IOverlayModuleCallBack sendMessageEnterPageTranslateCapsule 1")
            return
        }
        instance.floatingContainer
            ?.sendMessageEnterPageTranslateCapsule()
    }

    override fun isPageTranslateVisible(): Boolean {
        return FloatingManager.instance.isPageTranslateVisible()
    }

    override fun isPageTranslateState(): Boolean {
        return FloatingManager.instance.isPageTranslateState()
    }

    override fun sendDelayedMessage(delay: Long) {
        // The caller's delay is passed on unchanged with the fixed message code 160.
        FloatingManager.instance.sendMessage(160, delay)
    }

    override fun sendMessageLight() {
        FloatingManager.instance.sendMessageLight()
    }

    override fun isAccessibilityMode(): Boolean {
        // Checking isInitialized first means app is never read before setup, and an uninitialized
        // manager reports false.
        return FloatingManager.isInitialized() && FloatingManager.app.isAccessibilityServiceRunning()
    }
}
