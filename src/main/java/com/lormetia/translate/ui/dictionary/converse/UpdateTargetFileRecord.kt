/*
 * Takes an in-memory FileTranslateHistory and brings the matching database row in line with its
 * four download fields, using the HiDatabase instance for the App.
 */
package com.lormetia.translate.ui.dictionary.converse

import com.lormetia.translate.App
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase

// Copies the download state onto the stored record and saves it only when something changed.
suspend fun updateTargetFileRecord(context: App, data: FileTranslateHistory) {
    val dao = HiDatabase.getInstance(context).fileTranslateHistoryDao()
    val history = dao.findByIdOrJobNumber(data.id, data.jobNumber)
    // With no stored row for this id and job number, nothing is written.
    history ?: return
    var needUpdate = false
    if (data.downloadProgress != history.downloadProgress) {
        needUpdate = true
        history.downloadProgress = data.downloadProgress
    }
    if (data.targetFileUrl != history.targetFileUrl) {
        needUpdate = true
        history.targetFileUrl = data.targetFileUrl
    }
    if (data.targetDownloadSize != history.targetDownloadSize) {
        needUpdate = true
        history.targetDownloadSize = data.targetDownloadSize
    }
    if (data.targetDownloadStatus != history.targetDownloadStatus) {
        needUpdate = true
        history.targetDownloadStatus = data.targetDownloadStatus
    }

    // Any number of differences share one update call, and when every field already matches, such
    // as a repeated 42 percent, the database is not written.
    if (needUpdate) {
        dao.update(history)
    }
}
