package com.lormetia.translate.ui.dictionary.transcribe.summary

import com.lormetia.translate.ui.dictionary.favorites.room.SummaryHistory
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager

internal suspend fun SummaryViewModel.updateTitleHistory(
    parentId: String,
    contentType: Int,
    languageCode: String,
    taskIds: String,
    title: String,
    uid: Long?
) {
    // Takes only the first value the history query emits; when the store is absent this stays null
    // and a fresh record is built instead.
    val existing = TranscribeManager.transcribeHistory?.queryHistory(parentId, contentType, languageCode)?.first()
    val history = (existing ?: SummaryHistory(parentId = parentId, languageCode = languageCode, contentType = contentType))
    history.taskIds = taskIds
    history.userTitle = title
    // Upload status 1 is set only when a uid is known, otherwise 0, so records without an owner
    // are marked differently.
    if (uid != null) {
        history.uid = uid
        history.uploadStatus = 1
    } else {
        history.uploadStatus = 0
    }
    TranscribeManager.transcribeHistory?.saveHistory(history)
    UploadTitleManager.getInstance().requestUploadTitle(true)
}
