package unnamed

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory

/** Where a conversation screen saves its records; the Application implements it. */
interface HistoryStore {
    suspend fun insertConverseHistory(history: ConverseHistory)
}
