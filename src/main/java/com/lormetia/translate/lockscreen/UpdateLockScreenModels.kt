/*
 * Appends merged models to lockScreenModelList and emits a copy, only when listDataTable is
 * non-null; the list size is always logged.
 */
package com.lormetia.translate.lockscreen

import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import unnamed.Logger2 as AppLogger
import unnamed.ImageUriHolder

suspend fun LockScreenViewModel.updateLockScreenModels(listDataTable: ArrayList<LockScreenDataTable>?, mergeModelList: ArrayList<ImageUriHolder>) {
    if (listDataTable != null) {
        lockScreenModelList.addAll(mergeModelList)
        // The copy keeps later list changes out of the emitted value.
        learnWordsFlow.emit(ArrayList(lockScreenModelList))
    }
    AppLogger.log("LockScreen", "_lockScreenModelList:${lockScreenModelList.size}")
}
