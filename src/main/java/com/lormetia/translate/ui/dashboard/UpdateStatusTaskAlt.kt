/*
 * Locates the row for the history item's task id and refreshes its status from the entity, only
 * when that row's holder is a request-file view holder.
 */
package com.lormetia.translate.ui.dashboard

import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentRequestFileViewHolder
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory

import unnamed.IntelligenceAgentEntity

internal suspend fun updateStatusTaskAlt(
    activity: IntelligenceAgentActivity,
    item: FileTranslateHistory,
    resumeEntity: IntelligenceAgentEntity
) {
    val position = activity.mAdapter.findItemIndex(item.taskId, true)
    val viewHd = (activity.getViewHolderByPosition(position))
    // Holders of other types, or a null result, leave the row unchanged.
    if (viewHd is IntelligenceAgentRequestFileViewHolder) {
        viewHd.updateStatus(resumeEntity)
    }
}
