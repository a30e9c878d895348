/*
 * Room row for one upload task keyed by parentId, recording chunked upload progress and
 * translation settings.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only status, sizes, uploadId, key and the part fields are var; parentId, path, languages and
 * needTranslate stay fixed.
 */
@Entity(tableName = "upload_tasks")
data class UploadTaskEntity(
    @PrimaryKey
    val parentId: String,
    val filePath: String,
    val sourceLanguage: String,
    val targetLanguage: String,
    val needTranslate: Boolean,
    var status: Int,
    var uploadedSize: Long,
    var totalSize: Long,
    var uploadId: String?,
    var key: String?,
    var chunkSize: Long,
    var totalParts: Int,
    var uploadedParts: String,
    @ColumnInfo(defaultValue = "0")
    var timestamp: Long
)
