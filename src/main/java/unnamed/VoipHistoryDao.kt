/*
 * Stores and reads a call's translated lines, which are looked up by parentId, or one at a time by
 * taskId.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lormetia.translate.ui.dictionary.favorites.room.VoipHistory

/** Room DAO for voip_history, the lines of a translated call. */
@Dao
interface VoipHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(historys: List<VoipHistory>)
    @Query("DELETE FROM voip_history WHERE parentId = :parentId")
    suspend fun deleteByParentId(parentId: String)
    /**
     * Only rows with hasDetail = 1 come back. This query and insertHistory are not suspend
     * functions, so they block the calling thread.
     */
    @Query("SELECT * FROM voip_history WHERE `parentId` = :parentId AND `hasDetail` = 1")
    fun findByParentId(parentId: String): List<VoipHistory>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistory(voipHistory: VoipHistory): Long
    @Query("SELECT * FROM voip_history WHERE `taskId` = :taskId")
    suspend fun findByTaskId(taskId: String): VoipHistory?
}
