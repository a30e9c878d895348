/*
 * Resets the floating view; enterDark1 runs this only when no view is added.
 */
package com.cylerex.overlay.view

internal suspend fun FloatingManager.enterDark11() {
    instance.resetFloatingView()
}
