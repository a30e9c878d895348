/*
 * After a 400 ms delay, posts two events on the default EventBus. The first carries the given
 * conversation history, which is passed on unchanged even when null. The second is a
 * TranscribeSetEvent whose operateType is 6.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.lib.base.eventBus.TranscribeSetEvent
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import kotlinx.coroutines.delay
import unnamed.ConverseHistoryEvent
import org.greenrobot.eventbus.EventBus

class TranslateFileDelayedEvent(private val converseHistory: ConverseHistory?) {
    suspend operator fun invoke() {
        delay(400)
        EventBus.getDefault().post(ConverseHistoryEvent(converseHistory))
        val transcribeSetEvent = TranscribeSetEvent()
        transcribeSetEvent.operateType = 6
        EventBus.getDefault().post(transcribeSetEvent)
    }
}
