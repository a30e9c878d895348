/*
 * Marks the word on the given lock screen page as shown and writes that flag to the database.
 */
package com.lormetia.translate.lockscreen

import com.lormetia.translate.lockscreen.repostory.updateShownTables
import com.lormetia.translate.ui.tool.logDebug
import kotlinx.coroutines.CoroutineScope
import unnamed.LockScreenModel

@Suppress("ImplicitNullableNothingType")
suspend fun CoroutineScope.updateExposure(viewModel: LockScreenViewModel, currentPage: Int) {
    logDebug(this, "updateExposure currentPage:$currentPage")
    // Returns without writing if the page index is out of range or the item there is not a
    // LockScreenModel.
    val model = viewModel.lockScreenModelList.getOrNull(currentPage) as? LockScreenModel ?: return
    // The copy carries the flag, so the model held in the list keeps its old isShown value.
    val shownTableList = listOf(model.table.copy(isShown = true))
    logDebug(this, "updateExposure shownTableList=${shownTableList.size}")
    // Suspends until the database provider has finished loading.
    val database = viewModel.databaseProvider.await()
    // 单条word展示
    database.updateShownTables(shownTableList)
}
