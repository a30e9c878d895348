/*
 * Sets a new status on the stored history row that matches the given history's job number, then
 * saves it.
 */
package com.lormetia.translate.ui.file

import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory

internal class UpdateStatusAction(
    private val history: FileTranslateHistory?,
    private val model: FileTranslateViewModel,
    private val status: Int,
) {
    suspend operator fun invoke() {
        // A null history, a missing job number or no matching stored row each end the call without
        // writing anything.
        history ?: return
        if (history.jobNumber == null) {
            return
        }
        FileTranslateViewModel.getHistoryDaoFrom(model).let {
            val fileTranslateHistory = it.findByJobNumber(history.jobNumber ?: "")
                ?: return@let
            fileTranslateHistory.status = status
            it.update(fileTranslateHistory)
        }
    }
}
