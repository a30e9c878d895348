/*
 * Applies the idle look to the floating view only when the state machine already reports
 * IdleState; otherwise it logs and returns. It drops queued messages 120 and 110, attaches the
 * view if it is absent, resizes it, and then sends the exit-floating message.
 */
package com.cylerex.overlay.view

import com.cylerex.overlay.view.manager.FloatingExitFloatingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FloatingMachine
import unnamed.Logger2

internal suspend fun CoroutineScope.enterIdle() {
    val manager = FloatingManager
    val currentState = manager.getFloatingState()
    if (currentState != FloatingMachine.FloatingState.PoweredState.IdleState){
        Logger2.log("Overlay_FloatingManager", "enterIdle 悬浮球图标异常 currentState:$currentState")
        return
    }
    FloatingMachine.removeMessages(120)
    FloatingMachine.removeMessages(110)
    manager.suspendIdleFloatingImage()
    if (!manager.checkFloatingVisible()) {
        manager.addFloatingView()
    }
    manager.resizeFloatingView()
    // This runs on IO and is not awaited, so the exit message below can be sent before it
    // finishes.
    launch(Dispatchers.IO) {
        manager.enterIdleDelayed()
    }
    FloatingExitFloatingManager.sendExitFloatingMessage()
}
