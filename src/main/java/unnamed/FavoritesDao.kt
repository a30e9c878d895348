package unnamed

import androidx.room.Dao
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect

/**
 * Room DAO for dictionary_collect, the favourites. status 0 waits for upload, 1 is synced with the
 * server and 2 waits for its delete to reach the server.
 */
@Dao
interface FavoritesDao {
    /** Rows for the three texts whose status is not excludedStatus; -1 keeps every status. */
    fun getCollect(sourceText: String, sourceLanguage: String, targetLanguage: String, excludedStatus: Int = 2): List<DictionaryCollect>
    fun queryByTexts(sourceText: String, sourceLanguage: String, targetLanguage: String): List<DictionaryCollect>
    fun getCollectByStatus(limit: Int, offset: Int, status: Int): List<DictionaryCollect>
    fun getCollectUpdateTimeZero(limit: Int, offset: Int): List<DictionaryCollect>
    fun getCollects(limit: Int, offset: Int): List<DictionaryCollect>
    fun getCollectsByLanguage(sourceLanguage: String, limit: Int): List<DictionaryCollect>
    fun countFavorites(sourceText: String, sourceLanguage: String, targetLanguage: String): Int
    fun insert(collect: DictionaryCollect): Long
    fun update(collect: DictionaryCollect): Int
    fun updateCollect(collect: DictionaryCollect): Int
    fun delete(collect: DictionaryCollect): Int
    fun deleteByTexts(sourceText: String, sourceLanguage: String, targetLanguage: String)
}
