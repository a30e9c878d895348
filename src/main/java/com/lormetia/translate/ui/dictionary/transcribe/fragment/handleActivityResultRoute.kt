/*
 * Routes to the VoIP page when isVoipPage() holds, otherwise to transcription.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

internal suspend fun TranscribeTabFragment.handleActivityResultRoute() {
    if (isVoipPage()) {
        toVoipPage()
    } else {
        toTranscribe()
    }
}
