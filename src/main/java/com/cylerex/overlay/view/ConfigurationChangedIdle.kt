/*
 * Hides the idle floating image when the configuration changes.
 */
package com.cylerex.overlay.view

internal suspend fun FloatingManager.onConfigurationChangedIdle() {
    suspendIdleFloatingImage()
}
