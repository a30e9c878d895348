/*
 * Starts a download of the entity's translated file, first redrawing its chat row, and hands each
 * result to launchFileOpen, which updates the row again and may open the file.
 */
package com.lormetia.translate.ui.dashboard

import androidx.lifecycle.lifecycleScope
import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentResponseFileViewHolder
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.IntelligenceAgentEntity

/**
 * 打开文件或者下载
 * @param isOpen 是否打开
 */
fun openFileEntity(activity: IntelligenceAgentActivity, bean: IntelligenceAgentEntity, data: FileTranslateHistory, isOpen: Boolean) {
    // Returns early when the entity has no file history or data has no download URL. The download
    // itself uses the entity's history, not data.
    val targetLanguage = bean.fileTranslateHistory ?: return
    if(data.targetDownloadUrl.isNullOrEmpty()) return
    activity.lifecycleScope.launch(Dispatchers.Main) {
        val itemPos = activity.mAdapter.findItemIndex(bean.taskId, false)
        val itemView = activity.getViewHolderByPosition(itemPos)
        if(itemView is IntelligenceAgentResponseFileViewHolder) {
            itemView.updateStatus(bean, activity.mAdapter.getRenderer(), true, itemPos == activity.mAdapter.itemCount - 1)
        }
    }
    activity.fileViewModel.downloadTargetFile(activity, targetLanguage) {
        launchFileOpen(activity, bean, isOpen, it)
    }
}
