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
    // Takes the newest stored summary; when there is none or the store is absent a fresh record
    // is built instead.
    val existing = TranscribeManager.transcribeHistory?.queryByParentId(parentId, contentType, languageCode)?.firstOrNull()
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
    TranscribeManager.transcribeHistory?.insert(history)
    UploadTitleManager.getInstance().requestUploadTitle(true)
}
