/*
 * Hands recorded PCM bytes and their amplitude to the view model's audio handler.
 */
package com.lormetia.translate.ui.dictionary.transcribe

internal suspend fun pcmAction(
    model: TranscribeViewModel,
    pcmData: ByteArray,
    amp: Int,
) {
    TranscribeViewModel.handleAudioPcm(model, pcmData, amp)
}
