/*
 * Puts the floating overlay into its dark look. It first requires DarkState and clears queued
 * messages 110 and 100. On the main thread it resets the view if it is not added, then applies the
 * dark styling through enterDark12. Last, it rechecks the state and queues message 100, either
 * after a delay of 3 or after the on-screen time.
 */
package com.cylerex.overlay.view

import com.cylerex.overlay.tools.FloatOverlayStyleUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FloatingMachine
import unnamed.FloatingMachine.FloatingState
import unnamed.Logger2

/**
 *  Dark状态后的操作*/
internal suspend fun FloatingManager.enterDark1() {
    val currentState = instance.getFloatingState()
    if (currentState != FloatingState.PoweredState.DarkState) {
        Logger2.e("Overlay_FloatingManager", "enterDark 悬浮球图标异常1 currentState:$currentState")
        return
    }
    Logger2.e(
        "Overlay_FloatingManager",
        "enterDark isSpecialMode:${instance.getPendingBoolean()} ${instance.getFloatingState()}"
    )
    // Clearing message 100 here means only the one queued at the end of this method stays pending.
    FloatingMachine.removeMessages(110)
    FloatingMachine.removeMessages(100)
    if (!instance.isFloatingViewAdded()) {
        withContext(Dispatchers.Main) {
            enterDark11()
        }
    }
    withContext(Dispatchers.Main) {
        enterDark12()
    }
    // The main-thread steps suspend, so the state is read again, and nothing is queued if it has
    // left DarkState.
    val currentState2 = instance.getFloatingState()
    if (currentState2 != FloatingState.PoweredState.DarkState) {
        Logger2.e("Overlay_FloatingManager", "enterDark 悬浮球图标异常3 currentState:$currentState2")
        return
    }
    // A true pending flag is consumed by resetting it to null and gets the short delay; false or
    // null uses the full on-screen time.
    if (instance.getPendingBoolean() == true) {
        instance.setPendingBoolean(null)
        // An on-screen time of Long.MAX_VALUE means no message is queued.
        if (Long.MAX_VALUE != FloatOverlayStyleUtils.instance.onScreenTimeMillis) {
            FloatingMachine.sendMessageDelayed(100, 3L)
        }
    } else {
        val onScreenTimeMillis = FloatOverlayStyleUtils.instance.onScreenTimeMillis
        if (Long.MAX_VALUE != onScreenTimeMillis) FloatingMachine.sendMessageDelayed(
            100,
            onScreenTimeMillis
        )
    }
}
