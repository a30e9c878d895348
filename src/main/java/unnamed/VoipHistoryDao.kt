package unnamed

import androidx.room.Dao
import com.lormetia.translate.ui.dictionary.favorites.room.VoipHistory

/** Room DAO for voip_history, the lines of a translated call. */
@Dao
interface VoipHistoryDao {
    suspend fun insertAll(historys: List<VoipHistory>)
    suspend fun deleteByParentId(parentId: String)
    fun findByParentId(parentId: String): List<VoipHistory>
    fun insertHistory(voipHistory: VoipHistory): Long
    suspend fun findByTaskId(taskId: String): VoipHistory?
}
