/*
 * Swaps one model in lockScreenModelList for another at the same position and emits the list; a
 * model that is not in the list changes nothing.
 */
package com.lormetia.translate.lockscreen

import unnamed.LockScreenModel

suspend fun LockScreenViewModel.replaceFavoriteModel(lockScreenModel: LockScreenModel, newModel: LockScreenModel) {
    val index = lockScreenModelList.indexOf(lockScreenModel)
    if (index != -1) {
        try {
            lockScreenModelList.add(index, newModel)
            lockScreenModelList.remove(lockScreenModel)
            learnWordsFlow.emit(lockScreenModelList)
        } catch (e: Exception) {
            e.printStackTrace()
            // Errors are printed, then rethrown to the caller.
            throw e
        }
    }
}
