/*
 * Records an image message and a loading placeholder under one new task id, then starts the upload
 * with the same id.
 */
package com.lormetia.translate.ui.dashboard

import com.cylerex.overlay.language.getSourceLanguage
import com.cylerex.overlay.language.getTargetLanguage
import com.lormetia.translate.base.bean.IntelligenceAgentImageBean
import unnamed.IntelligenceAgentEntity

/**
 * 保存图片消息
 */
suspend fun saveImageMessage(activity: IntelligenceAgentActivity, imagePath: String, showZoomIn: Boolean, content: String?) {
    val newTaskId = activity.agentViewModel.createTaskId()
    val sourceLanguage = getSourceLanguage(activity)
    val targetLanguage = getTargetLanguage(activity)
    val modifyTime = System.currentTimeMillis()
    val agentBeanList = arrayListOf(IntelligenceAgentImageBean("image", "", nativePath = imagePath, isPicText = showZoomIn))
    // The placeholder is stamped one millisecond after the message. For example, 1000 and 1001
    // give the placeholder the later timestamp. It uses type 8, while the message uses type 7.
    val loadingMessage = IntelligenceAgentEntity(activity.agentViewModel.getConversationId(), newTaskId, 8, sourceLanguage, targetLanguage,
        content = "", chatName = "app.loading", timestamp = modifyTime + 1, files = agentBeanList)
    val agentEntity = IntelligenceAgentEntity(activity.agentViewModel.getConversationId(), newTaskId, 7, sourceLanguage, targetLanguage,
        content = content.orEmpty(), chatName = "chat.message", timestamp = modifyTime, files = agentBeanList)
    // Both entities are saved before the upload starts. They share the task id and the same bean
    // list instance.
    activity.agentDaoViewModel.insertOrUpdate(agentEntity, loadingMessage)
    activity.imageViewModel.uploadFile(imagePath, newTaskId, content.orEmpty())
}
