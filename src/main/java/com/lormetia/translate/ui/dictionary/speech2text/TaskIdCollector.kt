/*
 * Stores each emitted task id on the activity as mTaskId after logging it; saved conversation
 * records later read this value.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger

/**
 * 收集TaskId变化的Collector
 */
class TaskIdCollector(
    private val activity: Speech2TextActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collectTaskId(value)
    }

    suspend fun collectTaskId(taskId: String) {
        Logger.log("Speech2TextActivity", "collect TaskId:$taskId")
        activity.mTaskId = taskId
    }
}
