package unnamed

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory

/** The application's database, for the overlay and face-to-face modules. */
interface DatabaseHost {
    suspend fun queryTranslateRecord(text: String?, type: Int): TranslateRecord?

    suspend fun insertF2fHistory(history: ConverseHistory)
}
