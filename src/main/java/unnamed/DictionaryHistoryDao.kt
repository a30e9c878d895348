package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryHistory

/** Room DAO for dictionary_history, the words looked up, one row per text and language pair. */
@Dao
interface DictionaryHistoryDao {
    @Query("SELECT * FROM dictionary_history WHERE sourceText = :sourceText AND sourceLanguage = :sourceLanguage AND targetLanguage = :targetLanguage ORDER BY millis DESC LIMIT 1")
    fun findHistory(sourceText: String, sourceLanguage: String, targetLanguage: String): DictionaryHistory?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: DictionaryHistory)
    @Delete
    fun delete(history: DictionaryHistory)
}
