/*
 * Sets a to-do history item's completion flag, stamps it and saves it via the view model's DAO,
 * then schedules a to-do request and logs the outcome.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import com.lormetia.translate.ui.dictionary.favorites.room.ToDoHistory
import com.lormetia.translate.ui.dictionary.transcribe.summary.UploadTitleManager
import unnamed.Logger2

internal class ToDoListViewModelUpdateToDoListItem(
    private val item: ToDoHistory?,
    private val model: ToDoListViewModel,
    private val completed: Boolean
) {
    @Suppress("Unused")
    suspend operator fun invoke() {
        // A null item returns early, so nothing is saved, scheduled or logged.
        val nonNullItem = item ?: return
        // Without a DAO nothing is stored and the result stays null
        val updateResult = ToDoListViewModel.todoHistoryDaoOf(model)?.let { dao ->
            nonNullItem.isCompleted = completed
            nonNullItem.uploadStatus = 1
            nonNullItem.updateTime = System.currentTimeMillis()
            dao.update(nonNullItem)
        }
        // Runs even without a DAO, so scheduling doesn't depend on saving.
        UploadTitleManager.getInstance().scheduleTodoRequest()
        Logger2.log(ToDoListViewModel.logTagOf(model), "updateToDoListItem updateResult: $updateResult item: $nonNullItem, completed: $completed ")
    }
}
