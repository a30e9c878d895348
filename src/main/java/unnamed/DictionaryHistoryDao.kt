package unnamed

import androidx.room.Dao
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryHistory

/** Room DAO for dictionary_history, the words looked up, one row per text and language pair. */
@Dao
interface DictionaryHistoryDao {
    fun findHistory(sourceText: String, sourceLanguage: String, targetLanguage: String): DictionaryHistory?
    fun insert(history: DictionaryHistory)
    fun delete(history: DictionaryHistory)
}
