package unnamed

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory

/** Tells the history list that one transcription record changed. */
open class ConverseHistoryEvent(val converseHistory: ConverseHistory?) {
    /** The parent id of the changed record, the key its list row is found by. */
    fun parentId(): String? = converseHistory?.parentId
}
