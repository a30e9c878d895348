/*
 * Keeps the floating manager in step with live caption SDK events. A zero result code outside
 * ArrivedState ends captioning and schedules a delayed stop. A prepare event starts voice playback
 * and tracking for the current scene, then enters caption mode. A pause only schedules the delayed
 * stop.
 */
package com.cylerex.overlay.view

import com.cylerex.livecaption.inner.service.CaptionConfig
import com.cylerex.livecaption.open.ICallback
import com.lormetia.translate.analysis.EventTracker
import unnamed.FloatingMachine.FloatingState
import unnamed.KeyboardState
import unnamed.Logger
import unnamed.currentApplication

/**
 * 逐字字幕 SDK 回调，同步悬浮窗状态
 */
class CaptionCallback: ICallback {
    override fun callback(code: Int, message: String?) {
        val instance = FloatingManager.instance
        Logger.log("xyz_Overlay_FloatingManager",
            "LiveCaptionSdk_callback code:" + code + ", message:" + message+" currentState:"+instance.getFloatingState())

        // Messages carrying the overlay's own tag never trigger a stop from this callback,
        // whatever their code.
        if (message!=FloatingManager.overlayMessageTag) {
            // code 为 0 且不在 ArrivedState 时停止并复位
            if ( instance.getFloatingState() != FloatingState.WorkingState.ArrivedState && code==0) {
                // stopLiveCaption runs only in caption state, while stopWithDelay runs in both
                // cases.
                if (instance.isCaptionState()) {
                    instance.stopLiveCaption(false)
                }
                instance.stopWithDelay()
            }
        }
    }

    override fun onCaptionPrepare(config: CaptionConfig?) {
        val scene = config?.scene
        Logger.log("Overlay_FloatingManager", "LiveCaptionSdk_callback onCaptionPrepare scene:" + scene +" "+Thread.currentThread())
        // Scenes 1 and 2 both start playback and log the same event, and scene 2 first disables
        // keyboard state. Any other scene, or a null config, skips straight to
        // sendMessageEnterCaption.
        if (scene == 1) {
            FloatingManager.instance.playWhatsVoiceMessage()
            currentApplication()?.let{
                EventTracker.trackEvent(it, "Trans_start_translate")
            }
        } else if (scene == 2) {
            KeyboardState.setEnabled(false)
            FloatingManager.instance.playFacebookVoiceMessage()
            currentApplication()?.let{
                EventTracker.trackEvent(it, "Trans_start_translate")
            }
        }
        // This is reached for every scene, including a null config, so caption mode is always
        // entered after prepare.
        FloatingManager.instance.sendMessageEnterCaption()
    }

    override fun onRecognizeVoiceChange(realtime: Boolean) {

    }

    /**
     * A pause reuses the delayed stop instead of stopping captioning immediately.
     */
    override fun onPause() {
        FloatingManager.instance.stopWithDelay()
    }
}
