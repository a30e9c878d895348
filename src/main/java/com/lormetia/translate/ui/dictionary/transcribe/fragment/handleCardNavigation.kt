/*
 * Picks a destination: the VoIP page first (from the argument or the forced flag), then the
 * transcribe card if allowed, else mode-based transcription.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

internal suspend fun TranscribeTabFragment.handleCardNavigation(isVoipPage: Boolean) {
    if (isVoipPage || mForceJumpVoip) {
        toVoipPage(false, mJumpVoipAutoFill)
    } else if (canGoToTranscribeCard()) {
        toTranscribeCard()
    } else {
        jumpToTranscribeWithMode()
    }
}
