/*
 * Loads the stored file-translation row by job number and copies the in-memory status onto it,
 * doing nothing if no row matches.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import android.app.Application
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.tool.Logger2

internal suspend fun IntelligenceAgentViewModel.updateFileOnCleared(file: FileTranslateHistory) {
    val dao = HiDatabase.getInstance(getApplication<Application>().applicationContext).fileTranslateHistoryDao()
    val database = dao.findByJobNumber(file.jobNumber) ?: return
    database.status = file.status
    Logger2.d(tag, "onCleared status:${database.status} taskId:${database.taskId} sourceFileUrl:${database.sourceFileUrl}")
    // Rows with no source file URL are not written back, so the new status stays only on the
    // loaded object.
    if (database.sourceFileUrl.isNullOrEmpty()) return
    dao.update(database)
}
