package com.lormetia.translate.ui.dictionary.speech2text

import com.lormetia.translate.island.asr.AsrEvent
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger

/**
 * 收集AsrEvent的Collector
 */
class ConverseEventCollector(
    private val activity: Speech2TextActivity
) : FlowCollector<AsrEvent> {
    override suspend fun emit(value: AsrEvent) {
        collectConverseEvent(value)
    }

    suspend fun collectConverseEvent(event: AsrEvent) {
        // Only record-completed events are handled; other event types are ignored silently.
        when (event) {
            is AsrEvent.RecordCompletedEvent -> {
                Logger.log(
                    "Speech2TextActivity",
                    "events.collect saveTranscribeConverse ${event.converseHistory}"
                )
                // A completed event without history is skipped, as is a missing view model. The
                // record joins this conversation under the island's task id.
                event.converseHistory?.let {
                    activity.converseViewModel?.saveTranslation(it.apply { parentId = activity.parentId; taskId = activity.mTaskId })
                }
            }
        }
    }
}
