package com.lormetia.translate.ui.dictionary.transcribe.summary

import kotlinx.coroutines.launch
import unnamed.Logger4

internal class UploadRequestRunnable(
    private val manager: UploadTranscribeDataManager
) : Runnable {
    override fun run() {
        manager.scope.launch(manager.exceptionHandler) {
            try {
                // No parentId: every pending row is uploaded; a failure marks the state 2 so the
                // retry path can run again.
                manager.requestUpload(false, 0L, null)
            } catch (e: Exception) {
                e.printStackTrace()
                manager.managerStoredCount = 2
                Logger4.error("UploadTranscribeDataManager", "requestUpload Exception", e)
            }
        }
    }
}
