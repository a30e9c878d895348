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
        // One timestamp is used for both beginTime and audioLanguage, so the two always match.
        val ts = System.currentTimeMillis()
        val fileTranslateHistory = FileTranslateHistory(
            conversationId = activity.agentViewModel.conversationId,
            requestId = taskId,
            userId = activity.fileViewModel.language ?: "",
            fileName = fileName,
            fileType = fileType,
            audioLanguage = ts.toString(),
            fileSize = fileSize,
            beginTime = ts,
            fromLang = from,
            toLang = to,
            status = 0,
            translateType = 1,
            progress = 0f
        ).apply {
            sourceFileUrl = filePath
        }
        // The record is saved and inserted before the pending file state is cleared, so a failure
        // here leaves that state untouched.
        activity.fileViewModel.saveFileTranslateHistory(fileTranslateHistory, false)
        activity.insertRequestFileDB(fileTranslateHistory)
        // The UI must change on the main thread; the remaining work continues in the caller's
        // context.
        withContext(Dispatchers.Main) {
            activity.hideEditFileUI()
        }
        // Clears the pending selection so the same file is not submitted again.
        activity.fileViewModel.fileUri = null
        activity.fileViewModel.fileDetail = null
        activity.fileViewModel.language = null
        // Starts translating the record that was just saved; mimeType is passed as the token
        // argument.
        activity.fileViewModel.startFileTranslate(
            fileTranslate = fileTranslateHistory,
            password = password,
            fileFor = 2,
            token = mimeType
        )
    }
}
