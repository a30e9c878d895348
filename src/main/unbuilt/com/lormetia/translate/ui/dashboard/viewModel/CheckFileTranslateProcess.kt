/*
 * Performs one delayed check of a file-translation task and moves the task one state along. It
 * waits, then stops if the given scope is inactive or the entity list is empty. Only an entity
 * whose history status is 2 is changed, and it is then posted as a clone.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import com.lormetia.translate.ui.tool.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun IntelligenceAgentViewModel.checkFileTranslateProcess(
    scope: CoroutineScope,
    statue: Int,
    taskId: String
) {
    // For example, a running state waits 10,000 ms, while a cancelled or unrecognized state waits
    // 20,000 ms.
    val timeMills = if ( statue == stateNewOf(this)
        || statue == stateRunningOf(this)
        || statue == stateDoneOf(this)
        || statue == stateFailedOf(this)
    ) {
        10 * 1000L
    } else {
        20 * 1000L
    }
    Logger2.d(TAG, "createCheckFileTranslateProcessJob time:$timeMills statue:${statue} taskId:${taskId}")

    delay(timeMills)
    Logger2.d(TAG, "createCheckFileTranslateProcessJob time:$timeMills  isActive:${scope.isActive} statue:${statue} taskId:${taskId}")
    // The scope being checked is the caller's argument, so cancelling that scope during the wait
    // skips every update.
    if (!scope.isActive) return
    val list = listEntitiesOf(this).value
    if (list.isNullOrEmpty()) {
        Logger2.d(TAG, "createCheckFileTranslateProcessJob list.isNullOrEmpty()")
        return
    }
    val entity = findEntityOf(this, taskId, 6)
    entity?.apply {
        if (fileTranslateHistory != null
            && fileTranslateHistory?.status != null
            && fileTranslateHistory?.status == 2) {
            val currStatue = statue
            // New, running and done each pass the next state to sendFileTaskToWs, with the
            // schedule set to 0.05, 0.1 and 0.15 respectively.
            if (currStatue == stateNewOf(this@checkFileTranslateProcess)) {
                fileTranslateHistory?.schedule = 0.05f
                sendFileTaskToWs(taskId, stateRunningOf(this@checkFileTranslateProcess))
            } else if (currStatue == stateRunningOf(this@checkFileTranslateProcess)) {
                fileTranslateHistory?.schedule = 0.1f
                sendFileTaskToWs(taskId, stateDoneOf(this@checkFileTranslateProcess))
            } else if (currStatue == stateDoneOf(this@checkFileTranslateProcess)) {
                fileTranslateHistory?.schedule = 0.15f
                sendFileTaskToWs(taskId, stateFailedOf(this@checkFileTranslateProcess))
            } else if (currStatue == stateFailedOf(this@checkFileTranslateProcess)) {
                // Failed and cancelled end the chain: no state is sent, and the record only gets
                // status 5 and the reason OTHER.
                fileTranslateHistory?.status = 5
                fileTranslateHistory?.failReason = "OTHER"
            } else if (currStatue == stateCancelledOf(this@checkFileTranslateProcess)) {
                fileTranslateHistory?.status = 5
                fileTranslateHistory?.failReason = "OTHER"
            }
            val copyEntity = clone()
            postEntityUpdateOf(this@checkFileTranslateProcess, copyEntity)
            // Returning here skips the final log, so that log reports only entities that were
            // missing or not at status 2.
            return
        }
    }
    Logger2.d(TAG, "createCheckFileTranslateProcessJob status:${entity?.fileTranslateHistory?.status}")
}
