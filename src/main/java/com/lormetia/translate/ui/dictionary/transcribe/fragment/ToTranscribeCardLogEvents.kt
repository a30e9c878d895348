/*
 * Logs analytics events when transcription starts. First it logs the float-setting event. Next it
 * logs whether on-device recognition is on or off. Last, the fragment does its own mode-based
 * logging. No event is sent from here when the application is null.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.app.Application
import com.fenrivio.endspeech2text.EndSpeech2TextHelper
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState

class ToTranscribeCardLogEvents(private val appContext: Application, private val fragment: TranscribeTabFragment) {
    suspend operator fun invoke() {
        val available = EndSpeech2TextHelper.isOfflineAsrAvailable(appContext)
        val onDevice = HiSPUtil.getInstance().getBooleanSuspend(
            "on_device_speech_recognize",
            false
        )
        AppState.getInstance().getApplication()?.let {
            EventTracker.trackEventWithInstallId(it, "CO_transcribe_start_set_float_on")
        }
        AppState.getInstance().getApplication()?.let {
            // Both conditions must hold. For example, if the stored preference is true but offline
            // ASR is unavailable, the off event is still logged.
            if (onDevice && available) {
                EventTracker.trackEventWithInstallId(it, "CO_transcribe_start_ondvc_on")
            } else {
                EventTracker.trackEventWithInstallId(it, "CO_transcribe_start_ondvc_off")
            }
        }
        fragment.logEventWithTranscribeMode()
    }
}
