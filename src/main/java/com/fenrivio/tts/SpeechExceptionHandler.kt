/*
 * Handles uncaught coroutine exceptions for the speech manager by printing the stack trace and
 * logging it under the manager's tag, without rethrowing or recovering.
 */
package com.fenrivio.tts

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import unnamed.Logger4

// 全局的异常、合成音异常处理
class SpeechExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val manager: Text2SpeechManager,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        Logger4.e(manager.TAG,
            "CoroutineExceptionHandler",
            exception)
    }
}
