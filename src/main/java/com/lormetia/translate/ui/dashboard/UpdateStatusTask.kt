/*
 * Finds the adapter position for the history's task id and, when the holder there is a
 * request-file view holder, hands it the entity so it can refresh its status.
 */
package com.lormetia.translate.ui.dashboard

import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentRequestFileViewHolder
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory

import unnamed.IntelligenceAgentEntity

internal suspend fun updateStatusTask(
    activity: IntelligenceAgentActivity,
    it: FileTranslateHistory,
    resumeEntity: IntelligenceAgentEntity
) {
    val position = activity.mAdapter.findItemIndex(it.taskId, true)
    val viewHd = (activity.getViewHolderByPosition(position))
    // The is check is false for null too, so a missing holder is skipped without error.
    if (viewHd is IntelligenceAgentRequestFileViewHolder) {
        viewHd.updateStatus(resumeEntity)
    }
}
