package com.lormetia.translate.ui.dictionary.transcribe.summary

import kotlinx.coroutines.launch
import unnamed.Logger4

internal class UploadRequestRunnable(
    private val manager: UploadTranscribeDataManager
) : Runnable {
    override fun run() {
        manager.scope.launch(manager.exceptionHandler) {
            try {
                // The two-argument call leaves parentId out; a failure marks the state 2 so the
                // retry path can run again.
                manager.requestUpload(false, 0L)
            } catch (e: Exception) {
                e.printStackTrace()
                manager.managerStoredCount = 2
                Logger4.error("UploadTranscribeDataManager", "requestUpload Exception", e)
            }
        }
    }
}
