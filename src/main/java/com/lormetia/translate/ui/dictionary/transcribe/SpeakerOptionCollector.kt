/*
 * Handles results returned from the speaker option page. Successful unbind and delete events are
 * forwarded to the activity's view model. Failed events, a null sentence id, a null or zero
 * speaker id, and any other value are ignored.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Because T is unconstrained, any flow can be collected here; values of neither event type fall
 * through the when unhandled.
 */
internal class SpeakerOptionCollector<T>(private val activity: TranscribeActivity) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (value) {
            is SpeakerTagEvent.SpeakerTagUnbindEvent -> {
                if (value.success) {
                    val sentenceId: String? = value.sentenceId
                    // The return only ends this emit call; collection continues with the next
                    // event.
                    if (sentenceId == null) return
                    Log.i("TranscribeActivity", "back from speaker option page. sentenceId:$sentenceId")
                    activity.transcribeViewModel?.onUnbindSpeaker(sentenceId)
                }
            }

            is SpeakerTagEvent.SpeakerTagDeleteEvent -> {
                if (value.success) {
                    // A null id is mapped to 0, so null and 0 are both dropped below.
                    val speakerId: Int = value.speakerId ?: 0
                    if (speakerId == 0) return
                    Log.i("TranscribeActivity", "back from speaker option page. speakerId:$speakerId")
                    activity.transcribeViewModel?.onDeleteSpeaker(speakerId)
                }
            }
        }
    }
}
