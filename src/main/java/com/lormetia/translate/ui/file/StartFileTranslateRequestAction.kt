/*
 * Saves the history's upload progress through the view model, and only after that save finishes
 * pushes the same history into the selected-history state.
 */
package com.lormetia.translate.ui.file

import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import unnamed.ListUpdater

internal class StartFileTranslateRequestAction(
    private val model: FileTranslateViewModel, private val history: FileTranslateHistory
) {
    suspend operator fun invoke() {
        model.saveUploadProgress(history)
        ListUpdater.update(model.selectedHistory, history)
    }
}
