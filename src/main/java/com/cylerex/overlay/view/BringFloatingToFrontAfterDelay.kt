/*
 * Waits half a second, then calls FloatingManager.bringFloatingToFront.
 */
package com.cylerex.overlay.view

import kotlinx.coroutines.delay

private suspend fun bringFloatingToFrontAfterDelay() {
    delay(500L)
    FloatingManager.bringFloatingToFront()
}
