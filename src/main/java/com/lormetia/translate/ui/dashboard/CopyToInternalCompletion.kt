package com.lormetia.translate.ui.dashboard

import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CopyToInternalCompletion(
    private val activity: IntelligenceAgentActivity,
    private val taskId: String?,
    private val fileName: String?,
    private val fileType: String?,
    private val from: String?,
    private val to: String?,
    private val fileSize: Long,
    private val filePath: String?,
    private val password: String?,
    private val mimeType: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // One timestamp is used for both createTime and jobNumber, so the two always match (an
        // upload that has not yet got its job number counts as failed).
        val ts = System.currentTimeMillis()
        val fileTranslateHistory = FileTranslateHistory(
            conversation_id = activity.agentViewModel.getConversationId(),
            taskId = taskId.orEmpty(),
            fileName = fileName,
            fileType = fileType,
            jobNumber = ts.toString(),
            sourceUploadSize = fileSize,
            createTime = ts,
            from = from,
            to = to,
            status = 0,
            schedule = 0f
        ).apply {
            sourceFileUrl = filePath
        }
        // The record is saved and inserted before the pending file state is cleared, so a failure
        // here leaves that state untouched.
        activity.fileViewModel.insertItem(fileTranslateHistory, false)
        activity.insertRequestFileDB(fileTranslateHistory)
        // The UI must change on the main thread; the remaining work continues in the caller's
        // context.
        withContext(Dispatchers.Main) {
            activity.hideEditFileUI()
        }
        // Clears the pending selection so the same file is not submitted again.
        activity.fileViewModel.setFileUri(null)
        activity.fileViewModel.setFileDetail(null)
        activity.fileViewModel.setLanguage(null)
        // Starts translating the record that was just saved, as a follow-up (type 2) upload.
        activity.fileViewModel.startFileTranslate(
            data = fileTranslateHistory,
            password = password.orEmpty(),
            type = 2,
            mimeType = mimeType.orEmpty()
        )
    }
}
