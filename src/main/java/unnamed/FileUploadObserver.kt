package unnamed

import java.io.File

/** What FileUploadManager reports about a recording's upload, by the recording's parentId. */
interface FileUploadObserver {
    fun onUploadFailed(parentId: String, error: String?, code: Int?)

    fun onUploadProgress(parentId: String, progress: Int, uploaded: Long, total: Long)

    fun onUploadStatusChanged(parentId: String, status: Int, uploaded: Long, total: Long)

    fun onUploadSuccess(
        parentId: String,
        fileUrl: String,
        file: File,
        sourceLanguage: String,
        targetLanguage: String,
        isNeedTranslate: Boolean,
        timestamp: Long
    )
}
