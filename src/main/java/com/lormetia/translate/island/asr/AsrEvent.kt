package com.lormetia.translate.island.asr

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory

/**
 * 灵动岛识别过程中发给页面的事件。
 */
sealed class AsrEvent {
    /** 一句录音识别、翻译完成，需要保存到对话历史。 */
    class RecordCompletedEvent(val converseHistory: ConverseHistory?) : AsrEvent()
}
