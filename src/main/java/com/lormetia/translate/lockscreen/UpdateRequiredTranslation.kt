/*
 * Swaps a lock screen model for its replacement at the same position, republishes the list, then
 * saves the given table on the IO dispatcher.
 */
package com.lormetia.translate.lockscreen

import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LockScreenModel

@Suppress("ImplicitNullableNothingType")
suspend fun updateRequiredTranslation(
    viewModel: LockScreenViewModel,
    lockScreenModel: LockScreenModel,
    newModel: LockScreenModel,
    table: LockScreenDataTable
) {
    try {
        val index = viewModel.lockScreenModelList.indexOf(lockScreenModel)
        if (index == -1) {
            return
        }
        // Inserting before removing keeps the position: with [A, B] and A at 0, adding N gives [N,
        // A, B], and removing A gives [N, B].
        viewModel.lockScreenModelList.add(index, newModel)
        viewModel.lockScreenModelList.remove(lockScreenModel)
        viewModel.learnWordsFlow.emit(viewModel.lockScreenModelList)
        withContext(Dispatchers.IO) {
            viewModel.saveRequiredTable(table)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
