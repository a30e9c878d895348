/*
 * Room generates the SQL access for the favourites table. Reads either match one source text and
 * language pair, page by id for sync, or page by update time for display. Writes replace on
 * insert, update and delete by primary key, or delete by the text triple. Except for the
 * status-free lookups, reads hide status 2 rows, which are pending delete, so the UI stops showing
 * them before the server confirms.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect

/**
 * Room DAO for dictionary_collect, the favourites. status 0 waits for upload, 1 is synced with the
 * server and 2 waits for its delete to reach the server.
 */
@Dao
interface FavoritesDao {
    /** Rows for the three texts whose status is not excludedStatus; -1 keeps every status. */
    @Query("SELECT * FROM dictionary_collect WHERE sourceText = :sourceText AND sourceLanguage = :sourceLanguage AND targetLanguage = :targetLanguage AND status != :excludedStatus ORDER BY updateTime DESC")
    fun getCollect(sourceText: String, sourceLanguage: String, targetLanguage: String, excludedStatus: Int = 2): List<DictionaryCollect>
    /**
     * Has no status filter, so it also returns rows waiting for delete. This lets a re-add find
     * and revive the existing row.
     */
    @Query("SELECT * FROM dictionary_collect WHERE sourceText = :sourceText AND sourceLanguage = :sourceLanguage AND targetLanguage = :targetLanguage ORDER BY updateTime DESC")
    fun queryByTexts(sourceText: String, sourceLanguage: String, targetLanguage: String): List<DictionaryCollect>
    /**
     * Ordered by id so paging stays stable while rows change. For example, limit 20 with offset 40
     * returns the 41st to 60th matching rows.
     */
    @Query("SELECT * FROM dictionary_collect WHERE status = :status ORDER BY id ASC LIMIT :limit OFFSET :offset")
    fun getCollectByStatus(limit: Int, offset: Int, status: Int): List<DictionaryCollect>
    /**
     * Finds rows that never got an update time. Such rows sort last in the updateTime-ordered
     * lists.
     */
    @Query("SELECT * FROM dictionary_collect WHERE updateTime = 0 ORDER BY id ASC LIMIT :limit OFFSET :offset")
    fun getCollectUpdateTimeZero(limit: Int, offset: Int): List<DictionaryCollect>
    /**
     * Newest first. It pages the same way as getCollectByStatus.
     */
    @Query("SELECT * FROM dictionary_collect WHERE status != 2 ORDER BY updateTime DESC LIMIT :limit OFFSET :offset")
    fun getCollects(limit: Int, offset: Int): List<DictionaryCollect>
    @Query("SELECT * FROM dictionary_collect WHERE sourceLanguage = :sourceLanguage AND status != 2 ORDER BY updateTime DESC LIMIT :limit")
    fun getCollectsByLanguage(sourceLanguage: String, limit: Int): List<DictionaryCollect>
    /**
     * Counts the non-deleted rows for one text and language pair. Greater than zero means the pair
     * is a favourite.
     */
    @Query("SELECT COUNT(*) FROM dictionary_collect WHERE sourceText = :sourceText AND sourceLanguage = :sourceLanguage AND targetLanguage = :targetLanguage AND status != 2")
    fun countFavorites(sourceText: String, sourceLanguage: String, targetLanguage: String): Int
    /**
     * On a key conflict the old row is removed and this one inserted. The return value is the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(collect: DictionaryCollect): Long
    /**
     * Matches by primary key and returns how many rows changed, 0 if the row is absent.
     */
    @Update
    fun update(collect: DictionaryCollect): Int
    @Update
    fun updateCollect(collect: DictionaryCollect): Int
    @Delete
    fun delete(collect: DictionaryCollect): Int
    /**
     * Removes matching rows of every status at once and leaves no status 2 marker behind.
     */
    @Query("DELETE FROM dictionary_collect WHERE sourceText = :sourceText AND sourceLanguage = :sourceLanguage AND targetLanguage = :targetLanguage")
    fun deleteByTexts(sourceText: String, sourceLanguage: String, targetLanguage: String)
}
