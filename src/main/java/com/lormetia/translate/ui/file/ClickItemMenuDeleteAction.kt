/*
 * Deletes one file-translation history entry. It removes the database row by id or job number,
 * runs the course-item check, and deletes the local source and translated files if they exist. It
 * then removes the entry from the view model and pushes an update event to the history result
 * list.
 */
package com.lormetia.translate.ui.file

import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import java.io.File
import unnamed.Event
import unnamed.ListUpdater

internal class ClickItemMenuDeleteAction(
    private val history: FileTranslateHistory, private val model: FileTranslateViewModel
) {
    suspend operator fun invoke() {
        FileTranslateViewModel.getHistoryDaoFrom(model).deleteByIdOrJobNumber(
            history.id, history.jobNumber
        )
        // This check runs after the row is deleted, so it sees the table without this entry.
        FileTranslateViewModel.checkNeedInsertCourseItemFrom(model)
        if (history.sourceFileUrl != null) {
            File(history.sourceFileUrl ?: "").let {
                if (it.exists()) {
                    it.delete()
                }
            }
        }

        if (history.targetFileUrl != null) {
            File(history.targetFileUrl ?: "").let {
                if (it.exists()) {
                    it.delete()
                }
            }
        }
        FileTranslateViewModel.deleteFileTranslateFrom(model, history)
        ListUpdater.update(FileTranslateViewModel.getHistoryResultStateFrom(model), Event(history))
    }
}
