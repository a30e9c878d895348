/*
 * A suspending wrapper that only calls the manager's suspendIdleFloatingImage.
 */
package com.cylerex.overlay.view

suspend fun suspendIdleImage() {
    FloatingManager.instance.suspendIdleFloatingImage()
}
