/*
 * Initializes the speech-to-text view model with the activity's language pair. It then forwards
 * each recognition result to the activity and turns each reported audio level into a scale for the
 * touch animation view. Scaling does nothing while the binding or its view is null.
 */
package com.lormetia.translate.ui.dictionary.transcribe.interphone

import android.os.Bundle
import android.os.SystemClock
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.dictionary.transcribe.STTViewModel
import androidx.lifecycle.Observer

internal class AudioInfoObserverSetup(
    private val vm: STTViewModel,
    private val activity: InterphoneActivity,
    private val savedInstanceState: Bundle?,
) {
    suspend fun run() {
        vm.init(
            activity,
            activity.getSourceLanguage(),
            activity.getTargetLanguage(),
            WsConstant.SCENE.SCENE_SPEECH_TO_TEXT
        )
        val onScreenTime = SystemClock.elapsedRealtime()
        vm.resultInfoLiveData.observe(activity, Observer { audioToTextInfo ->
            // An update within 100 ms of subscribing after a recreation is treated as restored state
            val isRecreate =
                savedInstanceState != null && SystemClock.elapsedRealtime() - onScreenTime < 100
            // The !! throws if a null update is ever posted to the live data.
            activity.handleReceiveWsAudioInfo(audioToTextInfo!!, isRecreate)
        })

        vm.audioDataCallback = { _: ByteArray, level: Int ->
            activity.runOnUiThread {
                // The level is divided by 5 and truncated. Level 12 gives 2.4, then 2, so the
                // scale is 3.0. Any level below 5 leaves the scale at 1.0.
                val amplitude = (level / 5f).toInt()
                updateScale(activity, 1.0f + amplitude.toFloat())
            }
        }
    }

    companion object {
        private fun updateScale(activity: InterphoneActivity, scaleFactor: Float) {
            activity.binding?.touchAnimView?.setScaleFactor(scaleFactor)
        }
    }
}
