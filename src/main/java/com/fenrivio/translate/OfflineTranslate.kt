/*
 * Turns a callback-based offline translation request into a suspend function that returns
 * Result<String>. It first checks the text and the two language codes, then builds a
 * ParamTranslateText and passes it to OfflineTranslateHelper.instance with an ITranslateCallback.
 * That callback is bridged to a CompletableDeferred, which the coroutine awaits. Streamed partial
 * output goes to the optional TranslateCallback, while success, failure or cancel complete the
 * deferred. Thrown exceptions come back as failed Results rather than propagating.
 */
package com.fenrivio.translate

import android.content.Context

import androidx.annotation.Keep

import com.fenrivio.translate.offline.ITranslateCallback
import com.fenrivio.translate.offline.ParamTranslateText
import com.lormetia.translate.ui.tool.logMessage

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withContext

import unnamed.Dispatchers
import unnamed.StringUtils
import unnamed.TranslateCallback

/**
 * 离线翻译
 */
@Keep
suspend fun offlineTranslateByTModel(
    context: Context,
    sourceLanguage: String,
    targetLanguage: String,
    text: String,
    translateCallback: TranslateCallback? = null
): Result<String> {
    // The whole body runs inside withContext with Dispatchers.IO, and the value of the try/catch
    // expression becomes the function's result.
    return withContext(Dispatchers.IO) {
        return@withContext try {
            // Blank text returns a failure before the helper is called, so no translation task is
            // started.
            if (StringUtils.isBlank(text)) {
                Result.failure<String>(Exception("offlineTranslateByTModel Text cannot be empty"))
            } else {
                // Only emptiness is checked here, so any non-empty code, such as "xx", is passed
                // to the helper unchanged.
                if (sourceLanguage.isEmpty() || targetLanguage.isEmpty()) {
                    Result.failure<String>(Exception("offlineTranslateByTModel Unsupported language:${sourceLanguage} or ${targetLanguage}"))
                } else {
                    val paramTranslateText = ParamTranslateText(text, sourceLanguage, targetLanguage)
                    val deferred = CompletableDeferred<Result<String>>()
                    // The task id is "offline_" plus the current time in milliseconds, so two
                    // calls in the same millisecond get the same id.
                    OfflineTranslateHelper.instance.offlineTranslate(context, paramTranslateText, "offline_"+System.currentTimeMillis(), false, object : ITranslateCallback {
                        override fun onStart(s: String?) {
                            logMessage("离线翻译----开始：taskId:" + s + "---")
                        }

                        override fun translateCancel(s: String?) {
                            logMessage("离线翻译----取消：taskId:" + s + "---")
                            // CompletableDeferred.complete only takes effect the first time, so
                            // whichever terminal callback arrives first decides the Result and
                            // later calls are ignored.
                            deferred.complete(Result.failure<String>(Exception("offlineTranslateByTModel Translation cancelled")))
                        }

                        override fun translateFailed(
                            s: String?,
                            originText: String,
                            errorMsg: String
                        ) {
                            logMessage("离线翻译----失败:originText===" + originText + "---errorMsg==" + errorMsg)
                            // errorMsg becomes the exception message, while originText appears
                            // only in the log.
                            deferred.complete(Result.failure<String>(Exception(errorMsg)))
                        }

                        override fun translateStream(
                            s: String?,
                            originText: String,
                            translateText: String
                        ) {
                            // Partial results go only to the optional callback and never complete
                            // the deferred, so the await keeps waiting for a terminal callback.
                            translateCallback?.onStream(
                                s,
                                sourceLanguage,
                                targetLanguage,
                                originText,
                                translateText
                            )
                            logMessage("离线翻译---流：taskId:" + s + "--originText:" + originText + "--translateText:" + translateText + "-")
                        }

                        override fun translateSuccess(
                            s: String?,
                            originText: String,
                            translateText: String
                        ) {
                            logMessage("离线翻译----成功:originText===" + originText + "---translateText==" + translateText)
                            // Only the final translateText passed to translateSuccess is returned;
                            // earlier streamed pieces are not combined.
                            deferred.complete(Result.success<String>(translateText))
                        }
                    })
                    // Suspends until translateSuccess, translateFailed or translateCancel completes
                    // the deferred; a cancel yields a failed Result.
                    deferred.await()
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown by offlineTranslate or during the await are caught here and
            // returned as a failed Result.
            e.printStackTrace()
            Result.failure<String>(e)
        }
    }
}
