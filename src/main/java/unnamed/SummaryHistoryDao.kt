package unnamed

import androidx.room.Dao
import com.lormetia.translate.ui.dictionary.favorites.room.SummaryHistory

/** Room DAO for summary_history, the summaries of transcriptions. */
@Dao
interface SummaryHistoryDao {
    /** Newest first; a null contentType or languageCode matches any value. */
    fun queryByParentId(parentId: String, contentType: Int? = null, languageCode: String? = null): List<SummaryHistory>
    fun insert(history: SummaryHistory): Long
    /** The user's summaries, newest first. */
    fun getSummaryList(uid: Long): List<SummaryHistory>
    /** Writes each row back by its id. */
    fun updateSummaryList(list: List<SummaryHistory>)
    /** Sets the title of every summary of the transcription parentId. */
    fun updateTitle(parentId: String?, title: String?)
}
