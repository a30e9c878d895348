/*
 * Declares the Room queries over camera_translate_history that Room implements at build time. They
 * cover lookups by image uri or by id, the full list and newest row ordered by createTime, plus
 * insert and delete. Every method is suspend, so callers run them from a coroutine.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.lormetia.translate.ui.dictionary.favorites.room.CameraTranslateHistory

/** The camera translation history table (camera_translate_history) of CameraDatabase. */
@Dao
interface CameraHistoryDao {
    /**
     * With several rows sharing an imgUri, LIMIT 1 returns just one of them; which one is not
     * fixed, since there is no ORDER BY.
     */
    @Query("SELECT * FROM camera_translate_history WHERE imgUri = :imgUri LIMIT 1")
    suspend fun getByUri(imgUri: String): CameraTranslateHistory?

    @Query("SELECT * FROM camera_translate_history WHERE id = :id")
    suspend fun getById(id: Long): CameraTranslateHistory?

    @Query("SELECT * FROM camera_translate_history WHERE id = :id")
    suspend fun getHistoryDetailByKey(id: Long): CameraTranslateHistory?

    @Query("SELECT * FROM camera_translate_history ORDER BY createTime DESC")
    suspend fun getAll(): List<CameraTranslateHistory>

    /**
     * Newest row by createTime; null when the table is empty.
     */
    @Query("SELECT * FROM camera_translate_history ORDER BY createTime DESC LIMIT 1")
    suspend fun findLatest(): CameraTranslateHistory?

    @Insert
    suspend fun insert(item: CameraTranslateHistory): Long

    /**
     * Returns the number of rows removed, matched by primary key; 0 when the item is not stored.
     */
    @Delete
    suspend fun delete(item: CameraTranslateHistory): Int
}
