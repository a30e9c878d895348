/*
 * Copies a download's status, progress and local path onto the chat entity's file history, redraws
 * that entity's row, and may then open the file. The work runs on the main thread in the
 * activity's lifecycle scope, so it stops if that scope is cancelled.
 */
package com.lormetia.translate.ui.dashboard

import androidx.lifecycle.lifecycleScope
import com.lormetia.translatf.R
import com.lormetia.translate.ui.dashboard.viewHolder.IntelligenceAgentResponseFileViewHolder
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FileTranslateUtils
import unnamed.IntelligenceAgentEntity
import unnamed.ToastUtils

fun launchFileOpen(activity: IntelligenceAgentActivity, bean: IntelligenceAgentEntity, isOpen: Boolean, downloadedFile: FileTranslateHistory) {

    activity.lifecycleScope.launch(Dispatchers.Main) {
        // When the entity has no file history, nothing is copied, but the row is still redrawn
        // below.
        bean.fileTranslateHistory?.run {
            status =
                downloadedFile.status
            downloadProgress =
                downloadedFile.downloadProgress
            targetDownloadUrl = downloadedFile.targetDownloadUrl      //更新本地路径
        }
        val itemPos = activity.mAdapter.findItemIndex(bean.taskId, false)
        val itemView = activity.getViewHolderByPosition(itemPos)
        // Only a row that is currently bound as a file response holder is refreshed; any other
        // holder or null is skipped.
        if(itemView is IntelligenceAgentResponseFileViewHolder) {
            itemView.updateStatus(bean, activity.mAdapter.getRenderer(), true, itemPos == activity.mAdapter.itemCount - 1)
        }

            // A progress of exactly 100 counts as finished; any other value, or isOpen false, only
            // updates the row.
            if (isOpen && downloadedFile.downloadProgress == 100) {  // 下载成功后在Main线程启动Activity
                if(downloadedFile.targetDownloadUrl != null){
                    FileTranslateUtils.instance.openFile(activity, downloadedFile.targetDownloadUrl!!)
                }else {
                    ToastUtils.show(activity, activity.resources.getString(R.string.network_unavailable))
                }
            }
    }
}
