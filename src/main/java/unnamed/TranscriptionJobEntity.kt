/*
 * Room row in table transcription_jobs, keyed by parentId; jobNumber, state and failureReason can
 * change after creation.
 */
package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "transcription_jobs")
data class TranscriptionJobEntity(
    @PrimaryKey
    val parentId: String,
    val fileUrl: String?,
    val filePath: String,
    val fileMd5: String,
    val sourceLanguage: String,
    val targetLanguage: String,
    val needTranslate: Boolean,
    var jobNumber: String?,
    var state: String,
    var failureReason: String?,
)
