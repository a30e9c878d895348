/*
 * Handles uncaught coroutine exceptions in the download code: it prints the stack trace, sets the
 * given LanguageManager's state to 2 and logs the error under LanguageManager.TAG.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language.download

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import unnamed.Logger2

class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key, val manager: LanguageManager) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        manager.state = 2
        Logger2.e(
            LanguageManager.TAG,
            "下载中遇到错误了CoroutineExceptionHandler",
            exception
        )
    }
}
