/*
 * Logs any exception a coroutine leaves uncaught and sets the manager's managerStoredCount to 2,
 * the failure state. A later non-forced requestUpload then does not return early.
 */
package com.lormetia.translate.ui.dictionary.transcribe.summary

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import unnamed.Logger4

internal class UploadExceptionHandler(
    private val manager: UploadTranscribeDataManager
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        manager.managerStoredCount = 2
        Logger4.error("UploadTranscribeDataManager", "CoroutineExceptionHandler", exception)
    }
}
