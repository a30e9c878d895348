/*
 * Asks the agent to answer again. It stops speech playback, turns the entry into an empty loading
 * entry, saves and redraws it, and then re-requests using the linked question entry.
 */
package com.lormetia.translate.ui.dashboard

import com.fenrivio.tts.Text2SpeechManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CommonUtils2
import unnamed.IntelligenceAgentEntity

/**
 * [clickRefresh]
 * 智能代理的重新回答
 * @param entity [IntelligenceAgentEntity] 当前点击的item
 * @param scope [CoroutineScope] 协程
 */
suspend fun IntelligenceAgentActivity.clickRefresh(entity: IntelligenceAgentEntity, scope: CoroutineScope) {
    val tts = Text2SpeechManager.getInstance()
    if (tts.isPlaying(false)) {
        tts.stopSpeak(false)
    }
    entity.content = ""
    entity.chatName = "app.loading"

    val chatType = CommonUtils2.questionTypeOf(entity.type)
    val model = agentDaoViewModel
    // If there is no matching question entry, the method returns. By then the entry has been
    // cleared in memory but not yet saved or redrawn.
    val docId = model.queryByTaskIdAndType(entity.taskId, chatType) ?: return
    model.updateEntity(entity)
    scope.launch(Dispatchers.Main) {
        mAdapter.notifyItemChanged(mAdapter.findItemIndex(entity.taskId, false))            //刷新当前数据
    }
    agentViewModel.requestAgent(docId, entity, 1)//刷新请求数据
}
