/*
 * Sends agent file chat requests through the view model and updates a stored task when the socket
 * disconnects. sendAgentFileRequest makes the entity the single pending one, wraps one file
 * descriptor with a header and payload in a HiWSRequest, and passes the Gson JSON to sendMessage.
 * webSocketManagerDisconnect parses such JSON back to recover the task id, then adjusts that
 * task's status through the file DAO.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import com.google.gson.reflect.TypeToken
import com.hi.translate.http.core.HiWSRequest
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentFileRequestBean
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentFileRequestHeader
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentFileRequestPayload
import com.lormetia.translate.ui.dictionary.transcribe.tools.audio.AudioTranslateManager
import unnamed.GsonHolder
import unnamed.IntelligenceAgentEntity
import unnamed.Logger

internal fun IntelligenceAgentViewModel.sendAgentFileRequest(
    responseEntity: IntelligenceAgentEntity,
    password: String,
    content: String,
    reload: Int
) {
    try {
        val aiHistory = responseEntity.fileTranslateHistory
        // A missing history gives null here, which is not 4, so checkFileProcessOf still runs with
        // stateNewOf().
        if (aiHistory?.status != 4) {
            checkFileProcessOf(responseEntity.taskId, stateNewOf())
        }
        // Clearing first keeps at most one pending entity, keyed by task id, so any earlier entry
        // is dropped.
        pendingEntities.clear()
        pendingEntities[responseEntity.taskId] = responseEntity

        val audioTranslateManager = AudioTranslateManager.lazyInstance()
        // A null file name is passed to isRecognized as is, and anything not recognised is sent as
        // a document.
        val type =
            if (audioTranslateManager.isRecognized(aiHistory?.fileName)) "audio" else "document"

        val files = arrayOf(
            IntelligenceAgentFileRequestBean(
                type = type,
                url = aiHistory?.sourceDownloadUrl,
                jobNumber = aiHistory?.jobNumber,
                fileType = aiHistory?.fileType,
                fileName = aiHistory?.fileName,
                sourceFodId = password
            )
        )

        val header = IntelligenceAgentFileRequestHeader().apply {
            name = "chat.message"
            task_id = responseEntity.taskId
            conversation_id = responseEntity.conversationId
        }
        val payload = IntelligenceAgentFileRequestPayload().apply {
            this.from = responseEntity.from
            this.to = responseEntity.to
            this.text = content
            this.reload = reload
            this.scene = 410
            this.files = files.toList()
        }
        val hiWSRequest = HiWSRequest<IntelligenceAgentFileRequestHeader, IntelligenceAgentFileRequestPayload>(
            header,
            payload
        )
        val messageJson = GsonHolder.gson.toJson(hiWSRequest)
        sendMessage(messageJson)
    } catch (e: Exception) {
        // Exceptions are printed and not rethrown, so callers see a normal return.
        e.printStackTrace()
    }
}

internal suspend fun IntelligenceAgentViewModel.webSocketManagerDisconnect(currentMessage: String?) {
    // Null or empty messages return before anything is logged.
    if (currentMessage.isNullOrEmpty()) return
    Logger.d(tag = tag, msg = "webSocketManagerDisconnect currentMessage:$currentMessage")
    try {
        // A parse failure yields null instead of throwing, which then ends the method at the task
        // id check below.
        val hiWSRequest: HiWSRequest<IntelligenceAgentFileRequestHeader, IntelligenceAgentFileRequestPayload>? = try {
            GsonHolder.gson.fromJson(
                currentMessage,
                object : TypeToken<HiWSRequest<IntelligenceAgentFileRequestHeader, IntelligenceAgentFileRequestPayload>>() {}.type
            )
        } catch (_: Exception) { null }

        val taskId = hiWSRequest?.header?.task_id
        if (taskId.isNullOrEmpty()) return

        val fileDao = fileDaoOf()
        val aiTask = fileDao.findByTaskId(taskId)
        Logger.d(tag = tag, msg = "webSocketManagerDisconnect status:${aiTask?.status} taskId:$taskId")
        if (aiTask == null) return

        val status = aiTask.status
        // Only a stored status of exactly 1 moves to 5, and null or any other status leaves the
        // record untouched.
        if (status == null || status != 1) return

        aiTask.status = 5
        fileDao.update(aiTask)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
