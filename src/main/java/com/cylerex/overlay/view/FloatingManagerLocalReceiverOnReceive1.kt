/*
 * Forwards to autoShowAndHideFloatingLoading on FloatingManager.instance, not on the receiver.
 */
package com.cylerex.overlay.view

private suspend fun FloatingManager.localReceiverOnReceive1() {
    FloatingManager.instance.autoShowAndHideFloatingLoading()
}
