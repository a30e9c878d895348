/*
 * Applies an updated file history to its stored entity. When the status is 1, it requests the
 * agent file only if that task is the last chat item.
 */
package com.lormetia.translate.ui.dashboard

import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Logger4

suspend fun CoroutineScope.refreshFileEntity(activity: IntelligenceAgentActivity, history: FileTranslateHistory) {
    val viewModel = activity.agentDaoViewModel
    // Type 5 selects this task's file entity. A null result skips the save but not the status
    // check.
    val entity = viewModel.queryByTaskIdAndType(history.taskId, 5)
    entity?.fileTranslateHistory = history
    entity?.run {
        launch(Dispatchers.Main) {
            activity.saveEntityDetail(history, this@run)
        }
    }
    if (history.status == 1) {
        val lastItem = activity.mAdapter.getItem(activity.mAdapter.itemCount - 1)
        if(lastItem?.taskId == history.taskId) {
            activity.requestAgentFile(history, "", history.reload)
        }else {
            Logger4.log("IntelligenceAgentPage", "updateLD 最后一个已经发送了改变 item.taskId:${lastItem?.taskId}  file.taskId:${history.taskId}")
        }
        return
    }
    // Any status other than 1 is logged, and whether file translation is enabled is checked again.
    Logger4.log("IntelligenceAgentPage", "updateLD status:${history.status} 状态不对")
    activity.agentViewModel.checkEnableFileTranslate()  //这里需要刷新
}
