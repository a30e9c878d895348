/*
 * Parses the incoming message into a file-task response and matches its first file, by task id,
 * against the newest type-6 entry in listEntitiesLive. For a matching entry it restarts or cancels
 * the progress check job, marks the text done when status is 4, and refreshes its
 * fileTranslateHistory. At most one cloned entity is then passed to updateEntity. The chat list
 * may still be empty when the message arrives, so it is polled briefly before giving up. Both the
 * normal path and the empty-list path finish by running checkEnableFileTranslate and
 * checkNoSendAgentFile.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import com.google.gson.reflect.TypeToken
import com.hi.translate.http.core.HiWSRsp
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentFileRspHeader
import com.lormetia.translate.ui.dashboard.bean.IntelligenceAgentFileRspPayload
import java.lang.reflect.Type
import kotlinx.coroutines.delay
import unnamed.Event
import unnamed.GsonHolder
import unnamed.IntelligenceAgentEntity
import unnamed.Logger2

suspend fun IntelligenceAgentViewModel.onMessageReceivedInited(message: String?) {
    // Exceptions escaping the inner blocks are printed and swallowed, so the caller never sees
    // one.
    try {
        var rsp: HiWSRsp<IntelligenceAgentFileRspHeader, IntelligenceAgentFileRspPayload>? = null
        try {
            val collectionType: Type =
                object :
                    TypeToken<HiWSRsp<IntelligenceAgentFileRspHeader?, IntelligenceAgentFileRspPayload?>?>() {}.type
            // If message is null or does not fit this type, rsp stays null and fileDataSize falls
            // to 0, so only the two checks at the end run.
            rsp = GsonHolder.getGson().fromJson(message, collectionType)
        } catch (e: Exception) {
        }
        val fileDataSize =
            rsp?.payload?.files?.size ?: 0
        Logger2.log(
            tag,
            "onMessageReceivedInited start size:$fileDataSize"
        )
        if (fileDataSize > 0) {
            try {
                // A null first file returns from the whole function, so the two checks at the end
                // are skipped on this path.
                val bean = rsp?.payload?.files?.get(0) ?: return
                var entity: IntelligenceAgentEntity? = null

                //服务端有消息，本地也刚好有，
                var loopCount = 10
                var chatList = listEntitiesLive.value

                //列表可能还是空的，等待后重新获取
                while (true) {
                    // loopCount starts at 10 and the loop breaks only once it is below 0, so an
                    // empty list is re-read after up to 11 waits of 50 ms, about 550 ms in all.
                    if (chatList.isNullOrEmpty()) {
                        if (loopCount < 0) {
                            break
                        } else {
                            delay(50)
                            chatList = listEntitiesLive.value
                            loopCount--
                        }
                    } else {
                        break
                    }
                }

                if (chatList.isNullOrEmpty()) {
                    Logger2.log(
                        tag,
                        "onMessageReceivedInited 没有数据"
                    )
                    // The checks run here because the return below skips the ones at the end.
                    checkEnableFileTranslate()
                    checkNoSendAgentFile()
                    return
                }

                // Scanning from the end means the newest matching entry wins; entries without a
                // fileTranslateHistory are passed over, and the loop stops at the first match.
                for (index in chatList.indices.reversed()) {
                    val item = chatList[index]
                    if (item.type != 6) {
                        continue
                    }
                    val fileHistory = item.fileTranslateHistory ?: continue
                    if (item.taskId == bean.task_id) {
                        val payloadFileBean = bean
                        if (payloadFileBean.status == 2 && payloadFileBean.progress > 0) {
                            // Progress arrives as a whole percentage, so 45 becomes 0.45 for
                            // comparison with the stored schedule; any difference starts the check
                            // job for this task.
                            val progress = payloadFileBean.progress / 100f
                            if (progress != fileHistory.schedule) {
                                createCheckFileTranslateJob(
                                    payloadFileBean.task_id ?: "",
                                    stateCancelled
                                )
                            }
                        } else if (payloadFileBean.status != 2) {
                            // Any status other than 2 stops the check job, whatever the progress.
                            cancelCheckFileTranslateJob()
                        }
                        val payload = rsp?.payload
                        val translated = payload?.text
                        if (payloadFileBean.status == 4 && item.chatName != "chat.done" && index > 0) {
                            // Reads the entry just before this one as the original text. At index
                            // 0 there is no such entry, so this step is skipped.
                            val originalContent = chatList[index - 1].content
                            //原文是空了，翻译也不需要了，直接设置为完成状态
                            if (originalContent.isEmpty()) {
                                item.chatName = "chat.done"
                                entity = item.clone()

                                // The clone, not the list item, is posted, and the task is removed
                                // from getPendingEntities().
                                doneEntitiesMutable.postValue(Event(entity))
                                getPendingEntities().remove(item.taskId)
                            } else if (!translated.isNullOrEmpty()) {
                                //翻译了，就正常翻译就好
                                val translatedLan = rsp?.payload?.lang
                                // With original content present but no translated text, the entry
                                // is left unchanged; lang is only replaced when the payload gives
                                // a non-empty one.
                                item.content = translated
                                if (!translatedLan.isNullOrEmpty()) {
                                    item.lang = translatedLan
                                }
                                item.chatName = "chat.done"
                                entity = item.clone()

                                doneEntitiesMutable.postValue(Event(entity))
                                getPendingEntities().remove(item.taskId)
                            }
                        }
                        var needCallback = false
                        // Server status 2 while the local history already has 4 changes nothing.
                        if (payloadFileBean.status == 2 && fileHistory.status == 4) {
                            Logger2.log(
                                tag,
                                "onMessageReceivedInited 触发 AGENT_CHAT_INITED 已经是最新消息"
                            )
                        } else if (payloadFileBean.isChangeData(
                                fileHistory
                            )
                        ) {
                            // The history is overwritten and saved through updateFileItem only
                            // when isChangeData reports a difference; progress is again scaled
                            // from percent to a 0–1 fraction.
                            fileHistory.status = payloadFileBean.status
                            fileHistory.schedule = payloadFileBean.progress / 100f
                            fileHistory.targetDownloadUrl = payloadFileBean.url
                            fileHistory.failReason = payloadFileBean.failReason
                            fileHistory.excelRowLimit = payloadFileBean.excelRowLimit
                            fileHistory.pdfPageLimit = payloadFileBean.pdfPageLimit
                            updateFileItem(fileHistory)
                            needCallback = true
                        }
                        // An entity already cloned on the done path is kept; otherwise a clone is
                        // made only when the history changed.
                        if (needCallback && entity == null) {
                            entity = item.clone()
                        }
                        break
                    }
                }
                if (entity != null) {
                    Logger2.log(
                        tag,
                        "onMessageReceivedInited 触发 AGENT_CHAT_INITED $entity"
                    )
                    // At most one entity reaches updateEntity per message, and only if the
                    // matching entry was marked done or its history changed.
                    updateEntity(entity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        checkEnableFileTranslate()
        checkNoSendAgentFile()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
