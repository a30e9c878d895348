package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lormetia.translate.ui.dictionary.favorites.room.SummaryHistory

/** Room DAO for summary_history, the summaries of transcriptions. */
@Dao
interface SummaryHistoryDao {
    /** Newest first; a null contentType or languageCode matches any value. */
    @Query("SELECT * FROM summary_history WHERE parentId = :parentId AND (:contentType IS NULL OR contentType = :contentType) AND (:languageCode IS NULL OR languageCode = :languageCode) ORDER BY createTime DESC")
    fun queryByParentId(parentId: String, contentType: Int? = null, languageCode: String? = null): List<SummaryHistory>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: SummaryHistory): Long
    /** The user's summaries, newest first. */
    @Query("SELECT * FROM summary_history WHERE uid = :uid ORDER BY createTime DESC")
    fun getSummaryList(uid: Long): List<SummaryHistory>
    /** Writes each row back by its id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateSummaryList(list: List<SummaryHistory>)
    /** Sets the title of every summary of the transcription parentId. */
    @Query("UPDATE summary_history SET title = :title WHERE parentId = :parentId")
    fun updateTitle(parentId: String?, title: String?)
}
