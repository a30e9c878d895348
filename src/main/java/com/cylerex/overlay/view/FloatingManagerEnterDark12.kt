/*
 * Applies the overlay colour to the handle. Then, if the state is still DarkState, it hides the
 * search icon and shows the handle at half opacity.
 */
package com.cylerex.overlay.view

import android.view.View
import com.cylerex.overlay.tools.FloatOverlayStyleUtils
import unnamed.FloatingMachine.FloatingState
import unnamed.Logger2

internal suspend fun FloatingManager.enterDark12() {
    instance.updateHandleViewModeDefault(FloatOverlayStyleUtils.instance.loadOverlayColor())
    // The colour update runs before this check, so it stays even when the state has changed.
    val currentState = instance.getFloatingState()
    if (currentState != FloatingState.PoweredState.DarkState) {
        Logger2.e("Overlay_FloatingManager", "enterDark 悬浮球图标异常2 currentState:$currentState")
        return
    }
    searchIconView?.visibility = View.GONE
    floatingHandleView?.visibility = View.VISIBLE
    floatingHandleView?.alpha = 0.5f
}
