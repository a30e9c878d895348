/*
 * Outcome events for binding, unbinding and deleting a speaker tag. Each carries a success flag,
 * an optional message and the ids that locate the affected transcript rows: the clicked origin and
 * speaker ids with the bound speaker, a sentence id, or a speaker id.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.translate.ui.dictionary.info.BindSpeakerEntity

sealed class SpeakerTagEvent {
    data class SpeakerTagBindEvent(
        val success: Boolean,
        val msg: String? = null,
        val clickOriginSpeakerId: String? = null,
        val clickSpeakerId: Int? = null,  // 非原生说话人Id
        val speaker: BindSpeakerEntity? = null,
    ): SpeakerTagEvent()

    data class SpeakerTagUnbindEvent(
        val success: Boolean,
        val msg: String? = null,
        val sentenceId: String? = null,
        val speakerId: Int? = null
    ): SpeakerTagEvent()

    data class SpeakerTagDeleteEvent(
        val success: Boolean,
        val msg: String? = null,
        val speakerId: Int? = null,  // 说话人Id
    ): SpeakerTagEvent()
}
