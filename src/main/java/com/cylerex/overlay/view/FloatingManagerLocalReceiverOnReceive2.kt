/*
 * Forwards to suspendIdleFloatingImage on FloatingManager.instance, not on the receiver.
 */
package com.cylerex.overlay.view

private suspend fun FloatingManager.localReceiverOnReceive2() {
    FloatingManager.instance.suspendIdleFloatingImage()
}
