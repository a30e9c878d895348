/*
 * Looks up the stored entity with type code 5 for a file-translation history's task id, attaches
 * the history to it, and launches a main-thread status refresh on the given scope.
 */
package com.lormetia.translate.ui.dashboard

import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun loadTaskEntityTask(
    scope: CoroutineScope,
    activity: IntelligenceAgentActivity,
    it: FileTranslateHistory
) {
    val entity = activity.agentDaoViewModel.queryByTaskIdAndType(
        it.taskId,
        5
    )
    entity?.fileTranslateHistory = it
    if (entity != null) {
        // launch returns at once, so this function can finish before the view holder is updated.
        scope.launch(Dispatchers.Main) { updateStatusTask(activity, it, entity) }
    }
}
