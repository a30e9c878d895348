package unnamed

import androidx.room.Dao
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory

/** Room DAO for transcribe_history, the lines of a transcription. */
@Dao
interface TranscribeHistoryDao {
    suspend fun insertAll(list: List<TranscribeHistory>)
    suspend fun deleteByParentId(parentId: String)
    fun getByParentId(parentId: String): List<TranscribeHistory>
    fun update(history: TranscribeHistory)
    fun insert(history: TranscribeHistory)
    suspend fun updateUid(ids: List<Long>, uid: Long)
    fun delete(history: TranscribeHistory)
    fun updateHighlights(key: Long, sourceTextHighlightList: String, targetTextHighlightList: String, updateTime: Long): Int
    fun getByKey(key: Long): List<TranscribeHistory>
    fun getPageByParentId(parentId: String, limit: Int, offset: Int): List<TranscribeHistory>
    suspend fun getPendingByUid(uid: Long, limit: Int, minId: Long, asrMode: Int): List<TranscribeHistory>
    suspend fun getPendingByParentId(uid: Long, parentId: String, limit: Int, minId: Long, asrMode: Int): List<TranscribeHistory>
    suspend fun updateUploadTime(ids: List<Long>?, uploadTime: Long)
    suspend fun count(): Int
    suspend fun updateFromServerTime(ids: List<Long>, fromServerTime: Long)
}
