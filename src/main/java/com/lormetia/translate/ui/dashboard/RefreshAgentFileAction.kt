/*
 * Re-processes one history entry by id: if its upload did not fail, the activity refreshes it by
 * task id; otherwise its status is reset and translation is started again.
 */
package com.lormetia.translate.ui.dashboard

internal class RefreshAgentFileAction(private val activity: IntelligenceAgentActivity, private val id: Long, private val password: String) {
    suspend operator fun invoke() {
        // An unknown id ends the action without any effect.
        val history = activity.fileViewModel.getHistoryById(id) ?: return
        if (!history.isUploadFailed()) {
            activity.refreshAgentFile(history.taskId, password)
            return
        }

        history.status = 0
        // Status 0 is set on the object and also written to the database before the restart.
        activity.fileViewModel.updateDbItem(history, 0)
        val isAudio = activity.fileViewModel.isAudioFile(history.fileName)
        // A null fileType is passed on as an empty string.
        val mimeType = activity.fileViewModel.getMimeType(isAudio, history.fileType ?: "")
        activity.fileViewModel.startFileTranslate(history, password, 2, mimeType)
    }
}
