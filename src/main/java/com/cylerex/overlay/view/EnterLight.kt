/*
 * Switches the floating view to its light look: it restyles the handle with the overlay colour,
 * resets the audio and box widgets in the binding, attaches or refreshes the view, then schedules
 * message 120 with a hide delay. The state is checked against LightState again before each later
 * stage, so a state change during earlier steps logs and stops the rest. FloatingManager's pending
 * object, pending delay and pending boolean are inputs read here; the object, and a positive
 * delay, are cleared after use.
 */
package com.cylerex.overlay.view

import android.view.View
import com.cylerex.overlay.speech.SpeechWillowManager
import com.cylerex.overlay.tools.FloatOverlayStyleUtils
import unnamed.ColorAlphaHelper
import unnamed.ColorResources
import unnamed.DrawableResources
import unnamed.FloatingMachine
import unnamed.Logger2

internal suspend fun enterLight() {
    val manager = FloatingManager
    val firstState = manager.getFloatingState()
    if (firstState != FloatingMachine.FloatingState.PoweredState.LightState) {
        Logger2.log("Overlay_FloatingManager", "enterLight 悬浮球图标异常1 currentState:$firstState")
        return
    }
    Logger2.log(
        "Overlay_FloatingManager",
        "enterLight isSpecialMode:${manager.getPendingBoolean()} showLightTime:${manager.getPendingDelay()}"
    )

    // Queued 100 and 120 messages are dropped; 120 is sent again at the end with a fresh delay.
    FloatingMachine.removeMessages(100)
    FloatingMachine.removeMessages(120)

    val loadOverlayColor = FloatOverlayStyleUtils.loadOverlayColor()
    manager.updateHandleViewModeDefault(
        loadOverlayColor,
        pendingObject = manager.getPendingObject()
    )

    val secondState = manager.getFloatingState()
    if (secondState != FloatingMachine.FloatingState.PoweredState.LightState) {
        Logger2.log("Overlay_FloatingManager", "enterLight 悬浮球图标异常2 currentState:$secondState")
        return
    }

    manager.getFloatingHandleView()?.background = manager.getHandleDrawableGrammar()
    manager.getFloatingContainer()?.visibility = if (SpeechWillowManager.isShowing()) View.GONE else View.VISIBLE

    // The handle shows only when the pending object is not 1 and the grammar view is hidden. The
    // object is cleared next, so it affects only one entry.
    manager.getFloatingHandleView()?.visibility =  if (manager.getPendingObject() != 1 && !manager.isGrammarVisible()) View.VISIBLE else View.GONE
    manager.setPendingObject(null)

    manager.binding?.apply {
        pageTranslateLayout.visibility = View.GONE
        includeBoxLayout.boxLayout.visibility = View.GONE

        audioLayout.visibility = View.GONE
        audioLottie.cancelAnimation()
        manager.clearLoadingAnimation()
        imgAudio.setImageResource(DrawableResources.intelligence_agent_ic_record_stop)
        imgAudio.setColorFilter(
            ColorAlphaHelper.getColor(
                imgAudio.context,
                ColorResources.color_0066FF
            )
        )
        imgAudioPlay.visibility = View.GONE
        imgError.visibility = View.GONE
        tvAudioTime.text = "00:00:00"
    }
    manager.updateBoxLayout()
    manager.updateTranscribeLayout()
    manager.updatePageTranslateBackground()

    manager.updateFloatingState()
    //悬浮球
    val visible: Boolean = manager.checkFloatingVisible()
    // A newly added view becomes visible only while the speech willow view is not showing; a view
    // that is already attached is only updated.
    if (!visible) {
        manager.addFloatingView()
        val isVisible:Boolean = !SpeechWillowManager.isShowing()
        manager.setFloatingVisible(isVisible)
    } else {
        manager.updateFloatingView()
    }

    val thirdState = manager.getFloatingState()
    if (thirdState != FloatingMachine.FloatingState.PoweredState.LightState) {
        Logger2.log("Overlay_FloatingManager", "enterLight 悬浮球图标异常3 currentState:$thirdState")
        return
    }

    // A positive pending delay is used once and then cleared
    val hasPendingDelay = manager.getPendingDelay() != null && (manager.getPendingDelay() ?: 0L) > 0
    // For example, a pending delay of 500 gives 500. A null or 0 delay with pending boolean true
    // gives 3. Otherwise the style utility's hide delay is used, and if that is null, the send
    // falls back to 3.
    val delay: Long? = if (hasPendingDelay) {
        manager.getPendingDelay()
    } else if (manager.getPendingBoolean() == true) {
        3L
    } else FloatOverlayStyleUtils.getHideDelayMillis()

    FloatingMachine.machine.sendMessage(120, delay ?: 3L)
    if (hasPendingDelay) {
        manager.setPendingDelay(null)
    }
    updateFloatingShowing(manager.getApp(), true)
}
