/*
 * Shows the detecting icon on the floating overlay. The flag picks the required state: false needs
 * LightState and true needs DetectState. The state is checked before and after the icon is set,
 * and a mismatch logs and returns. It then sets visibility from the container's look-up mode,
 * hides the handle and wifi icons, offsets the detect view, and resets or resizes the window.
 */
package com.cylerex.overlay.view

import android.view.View
import com.cylerex.overlay.tools.FloatOverlayStyleUtils
import com.lormetia.lib.base.activity.dpToPx
import unnamed.FloatDrawableIds
import unnamed.FloatingMachine.FloatingState
import unnamed.Logger2

/**
 * 检测状态, flag 为 true 时要求当前处于 DetectState*/
internal suspend fun FloatingManager.enterDetect1(flag: Boolean) {
    val currentState = instance.getFloatingState()
    // && binds tighter than ||, so with flag true in LightState the second clause holds and the
    // method returns.
    if (!flag && currentState != FloatingState.PoweredState.LightState || flag && currentState != FloatingState.WorkingState.DetectState) {
        Logger2.e(
            "Overlay_FloatingManager",
            "enterDetect 悬浮球图标异常1 flag:$flag currentState:$currentState"
        )
        return
    }
    // Grammar mode uses a fixed drawable; otherwise the drawable comes from the loaded icon style.
    if (instance.isGrammarMode()) {
        searchIconView?.setImageResource(FloatDrawableIds.float_state_working_grammar_detecting)
    } else {
        val imageResource =
            FloatOverlayStyleUtils.instance.getDetectDrawableId(FloatOverlayStyleUtils.instance.loadFloatingIconStyle())
        searchIconView?.setImageResource(imageResource)
    }
    val currentState2 = instance.getFloatingState()
    if (!flag && currentState2 != FloatingState.PoweredState.LightState || flag && currentState2 != FloatingState.WorkingState.DetectState) {
        Logger2.e(
            "Overlay_FloatingManager",
            "enterDetect 悬浮球图标异常2 flag:$flag currentState:$currentState2"
        )
        return
    }
    // INVISIBLE rather than GONE keeps the icon's layout space.
    if (instance.floatingContainer?.isCurrentLookUpModel() == true) {
        searchIconView?.visibility = View.INVISIBLE
    } else {
        searchIconView?.visibility = View.VISIBLE
    }
    floatingHandleView?.visibility = View.INVISIBLE
    wifiIconView?.visibility = View.GONE
    // Both axes are offset by minus 30 dp, converted to pixels.
    instance.floatingContainer?.detectViewOffset(0 - 30.dpToPx(), 0 - 30.dpToPx())

    if (!instance.isFloatingViewAdded()) {
        instance.resetFloatingView()
    } else {
        instance.resizeFloatingView()
    }
}
