package unnamed

import java.io.File

/** What FileUploadManager reports about a recording's upload, by the recording's parentId. */
interface UploadObserver {
    fun onFailed(parentId: String, error: String, code: Int?)

    fun onSuccess(
        parentId: String,
        fileUrl: String,
        file: File,
        sourceLanguage: String,
        targetLanguage: String,
        needTranslate: Boolean,
        size: Long
    )

    fun onProgress(parentId: String, progress: Int, uploaded: Long, total: Long)

    fun onStatusChanged(parentId: String, status: Int, uploaded: Long, total: Long)
}
