/*
 * Replaces a model in the in-memory list, emits the list, and then saves the table on the IO
 * dispatcher. If the old model is not in the list, or the UI step throws, nothing is saved.
 */
package com.lormetia.translate.lockscreen

import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LockScreenModel

/**
 *
 * 更新语料表
 * @param lockScreenModel LockScreenModel 当前锁屏模型
 * @param newModel LockScreenModel 新的锁屏模型
 * @param table LockScreenDataTable 新的数据表
 * @return Unit
 *
 * */
private suspend fun LockScreenViewModel.replaceParaphraseModel(
    lockScreenModel: LockScreenModel,
    newModel: LockScreenModel,
    table: LockScreenDataTable
) {
    // 1.同步更新 UI
    try {
        val indedx = lockScreenModelList.indexOf(lockScreenModel)
        if (indedx == -1) {
            return
        }
        // Inserting before removing keeps the position: replacing B in [A,B,C] with N gives
        // [A,N,B,C], then [A,N,C].
        lockScreenModelList.add(indedx, newModel)
        lockScreenModelList.remove(lockScreenModel)
        learnWordsFlow.emit(lockScreenModelList)
    } catch (e: Exception) {
        e.printStackTrace()
        return
    }
    // 2.保存到数据库
    try {
        withContext(Dispatchers.IO) {
            saveParaphraseTable(table)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
