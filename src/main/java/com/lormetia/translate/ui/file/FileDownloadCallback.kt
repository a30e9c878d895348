/*
 * Mirrors download events for a translated file onto its history record. On start it stores the
 * total size and resets progress; during the download it updates the whole-percent progress; on
 * success it records the saved path and marks the download done. Only start and success persist
 * the record through the view model. Each write is passed to the optional onUpdate listener.
 */
package com.lormetia.translate.ui.file

import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import java.io.File
import unnamed.FileDownloader
import unnamed.Logger

class FileDownloadCallback(
    private val fileUrl: String?,
    private val history: FileTranslateHistory,
    private val model: FileTranslateViewModel,
    private val onUpdate: ((FileTranslateHistory) -> Unit)?
) : FileDownloader.Callback() {

    override fun onProgress(progress: Float, bytesRead: Long, totalBytes: Long) {
        // Converts the fraction to a whole percent by truncating, so 0.257 becomes 25.
        val now = (progress * 100).toInt()
        // Only notify when the whole-percent value changes
        if (history.downloadProgress == null || history.downloadProgress!! != now) {
            Logger.d("DEV_DEBUG", "startDownloadFile onProgress currentProgress:$now")
            history.downloadProgress = now
            onUpdate?.invoke(history)
        }
    }

    override fun onStart(totalBytes: Long) {
        Logger.d("DEV_DEBUG", "startDownloadFile onStart:$fileUrl")
        history.targetDownloadSize = totalBytes
        history.downloadProgress = 0
        model.updateTargetFile(history)
        onUpdate?.invoke(history)
    }

    override fun onSuccess(file: File) {
        Logger.d("DEV_DEBUG", "startDownloadFile onSuccess:${file.absoluteFile}")
        history.targetFileUrl = file.path
        history.targetDownloadStatus = true
        history.downloadProgress = 100
        model.updateTargetFile(history)
        onUpdate?.invoke(history)
    }
}
