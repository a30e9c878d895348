/*
 * Retries a failed agent entry. It stops any speech playback, finds the paired entry for the same
 * task, and then re-sends the request in the way that matches the entry's type.
 */
package com.lormetia.translate.ui.dashboard

import com.fenrivio.tts.Text2SpeechManager
import com.cylerex.overlay.language.getSourceLanguage
import com.cylerex.overlay.language.getTargetLanguage
import unnamed.CommonUtils2
import unnamed.IntelligenceAgentEntity

/**
 * [clickErrorRefresh]
 * 智能代理的错误重试
 * @param entity [IntelligenceAgentEntity] 当前点击的item
 */
suspend fun IntelligenceAgentActivity.clickErrorRefresh(entity: IntelligenceAgentEntity) {
    val tts = Text2SpeechManager.getInstance()
    if (tts.isPlaying(false)) {
        tts.stopSpeak(false)
    }
    val chatType = CommonUtils2.requestTypeOf(entity.type)
    val model = agentDaoViewModel
    // The paired entry is looked up in the database first and then in the adapter's list, so it
    // may still be null when passed on.
    val docId = model.queryByTaskIdAndType(entity.taskId, chatType)
        ?: mAdapter.findByTaskIdAndType(entity.taskId, chatType)
    when (entity.type) {
        1 -> {
            requestAudioText(entity.content, entity, docId)
        }
        3 -> {
            requestEditText(entity.content, entity, docId)
        }
        5 -> {
            refreshAgentFile(entity.taskId, "")
        }
        7 -> {
            val file = entity.files
            // This branch needs a local image to re-upload, so with no files or no native path the
            // retry is dropped without a message.
            if (file.isNullOrEmpty()) return
            val imagePath = file[0].nativePath ?: return
            val taskUUID = agentViewModel.createTaskId()
            val content = entity.content
            val source = getSourceLanguage(this@clickErrorRefresh)
            val target = getTargetLanguage(this@clickErrorRefresh)
            val time = System.currentTimeMillis()
            // Both new entries use a newly created task id. The type-8 loading placeholder is
            // stamped one millisecond after the type-7 message, so the two never share a
            // timestamp.
            val loadEntity = IntelligenceAgentEntity(
                agentViewModel.getConversationId(), taskUUID, 8, source, target, content = "", chatName = "app.loading",
                timestamp = time + 1L, files = file)
            val messageEntity = IntelligenceAgentEntity(
                agentViewModel.getConversationId(), taskUUID, 7, source, target, chatName = "chat.message",
                timestamp = time, content = content, files = file)
            // The new pair is written while the failed entry and its paired entry are passed for
            // deletion, and then the upload starts under the new task id.
            agentDaoViewModel.insertOrUpdate(
                messageEntity, loadEntity,
                delEntity1 = entity, delEntity2 = docId
            )
            imageViewModel.uploadFile(imagePath, taskUUID, content)
        }
    }
}
