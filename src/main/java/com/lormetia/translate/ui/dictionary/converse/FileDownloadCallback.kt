/*
 * Mirrors download events onto one FileTranslateHistory record and notifies the optional onChanged
 * listener. On completion it stores the local file path, marks the download done at 100 percent,
 * and passes the record to the view model before notifying.
 */
package com.lormetia.translate.ui.dictionary.converse

import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import java.io.File
import unnamed.FileDownloader

class FileDownloadCallback(
    private val history: FileTranslateHistory,
    private val onChanged: ((FileTranslateHistory) -> Unit)?,
    private val model: ConverseViewModel
) : FileDownloader.DownloadCallback() {

    override fun onProgress(progress: Float, downloadedSize: Long, totalSize: Long) {
        val ptr = (progress * 100).toInt()
        // Notifies only when the whole percent changes, so 0.421 and 0.428 both give 42 and the
        // second call is silent.
        if (history.downloadProgress == null || history.downloadProgress != ptr) {
            history.downloadProgress = ptr
            onChanged?.invoke(history)
        }
    }

    override fun onStart(totalSize: Long) {
        history.targetDownloadSize = totalSize
        history.downloadProgress = 0
        onChanged?.invoke(history)
    }

    override fun onComplete(file: File) {
        history.targetFileUrl = file.path
        history.targetDownloadStatus = true
        history.downloadProgress = 100
        model.updateTargetFile(history)
        onChanged?.invoke(history)
    }
}
