/*
 * Logs the analytics events for starting transcription: a fixed float-off event, then an on-device
 * event whose name depends on both flags, then the mode-specific event.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState

private fun TranscribeTabFragment.logTranscribeStart(isOpenDeviceMode: Boolean, isOffLineServiceEnable: Boolean) {
    AppState.instance.application?.let {
        EventTracker.logEvent(it, "CO_transcribe_start_set_float_off")
    }
    // The on-device event counts as on only when device mode and offline service are both enabled.
    AppState.instance.application?.let { app ->
        EventTracker.logEvent(
            app,
            if (isOpenDeviceMode && isOffLineServiceEnable) {
                "CO_transcribe_start_ondvc_on"
            } else {
                "CO_transcribe_start_ondvc_off"
            }
        )
    }
    logEventWithTranscribeMode()
}
