/*
 * Declares the Room queries on transcription lines: inserts, lookups by parentId or key, paging,
 * deletes and the sync bookkeeping. A line counts as pending while its updateTime is later than
 * its uploadTime. The two pending queries pick such rows for one uid and asr_mode, from id minId
 * on, and updateUploadTime then stamps those ids. For example, updateTime 200 and uploadTime 150
 * leaves the row pending until uploadTime is set to 200 or more. The suspend methods run through
 * Room's coroutine support, while the others run on the calling thread.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory

/** Room DAO for transcribe_history, the lines of a transcription. */
@Dao
interface TranscribeHistoryDao {
    @Insert
    suspend fun insertAll(list: List<TranscribeHistory>)
    @Query("DELETE FROM transcribe_history WHERE parentId = :parentId")
    suspend fun deleteByParentId(parentId: String)
    @Query("SELECT * FROM transcribe_history WHERE `parentId` = :parentId")
    fun getByParentId(parentId: String): List<TranscribeHistory>
    @Update
    fun update(history: TranscribeHistory)
    @Insert
    fun insert(history: TranscribeHistory)
    /**
     * Reassigns the listed rows to account uid. An empty id list changes no row.
     */
    @Query("UPDATE transcribe_history SET uid = :uid WHERE id IN (:ids)")
    suspend fun updateUid(ids: List<Long>, uid: Long)
    @Delete
    fun delete(history: TranscribeHistory)
    /**
     * Returns how many rows changed, which is 0 when no row has that key.
     */
    @Query("UPDATE transcribe_history SET `updateTime` = :updateTime, `sourceTextHighlightList` = :sourceTextHighlightList, `targetTextHighlightList` = :targetTextHighlightList WHERE `key` = :key")
    fun updateHighlights(key: Long, sourceTextHighlightList: String, targetTextHighlightList: String, updateTime: Long): Int
    @Query("SELECT * FROM transcribe_history WHERE `key` = :key")
    fun getByKey(key: Long): List<TranscribeHistory>
    /**
     * With limit 20 and offset 40, the first 40 matching rows are skipped and up to the next 20
     * come back.
     */
    @Query("SELECT * FROM transcribe_history WHERE `parentId` = :parentId LIMIT :limit OFFSET :offset")
    fun getPageByParentId(parentId: String, limit: Int, offset: Int): List<TranscribeHistory>
    /**
     * The check is id >= minId, so the row whose id equals minId is included again.
     */
    @Query("SELECT * FROM transcribe_history WHERE updateTime > uploadTime AND uid = :uid AND asr_mode = :asrMode AND id >= :minId LIMIT :limit")
    suspend fun getPendingByUid(uid: Long, limit: Int, minId: Long, asrMode: Int): List<TranscribeHistory>
    @Query("SELECT * FROM transcribe_history WHERE updateTime > uploadTime AND parentId = :parentId AND uid = :uid AND asr_mode = :asrMode AND id >= :minId LIMIT :limit")
    suspend fun getPendingByParentId(uid: Long, parentId: String, limit: Int, minId: Long, asrMode: Int): List<TranscribeHistory>
    @Query("UPDATE transcribe_history SET uploadTime = :uploadTime WHERE id IN (:ids)")
    suspend fun updateUploadTime(ids: List<Long>?, uploadTime: Long)
    /**
     * Counts rows across every parentId and uid.
     */
    @Query("SELECT COUNT(*) FROM transcribe_history")
    suspend fun count(): Int
    @Query("UPDATE transcribe_history SET fromServerTime = :fromServerTime WHERE id IN (:ids)")
    suspend fun updateFromServerTime(ids: List<Long>, fromServerTime: Long)
}
