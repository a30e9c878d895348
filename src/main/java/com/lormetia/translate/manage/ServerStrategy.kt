/*
 * Runs one translation request against the remote service and always hands back a Bundle, catching
 * dictionary-lookup errors instead of passing them up. executeStrategy branches on
 * bean.isDictionary. Plain text goes through transByServer and dictionary lookups through
 * queryDictionaryByServer. On success the returned Bundle carries a DictionaryData parcel under
 * "extra_dictionary_data" tagged with strategy type 2. Every failure is built by failureBundle
 * from the bean's own text and languages plus an error message and code.
 */
package com.lormetia.translate.manage

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.cylerex.translate.log as logInfo
import com.cylerex.translate.transByServer
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.dictionary.queryDictionaryByServer
import unnamed.failureBundle
import unnamed.isSuccess
import unnamed.successBundle

/**
 * Holds no fields, so each call depends only on its arguments.
 */
class ServerStrategy : TranslateStrategy {
    @Keep
    override suspend fun executeStrategy(context: Context, bean: TranslateBean): Bundle {
        // These start as an empty message and code -1, which the missing-credentials branch
        // returns unchanged.
        var errorMessage = ""
        var errorCode = -1
        // A null isDictionary counts as false, so only an explicit true takes the dictionary path.
        return if (bean.isDictionary != true) {
            logInfo(message = "#STRATEGY#SERVER-TRANSLATE:START")
            // Both server credentials must be non-null, otherwise no request is made.
            if (bean.serverAppKey != null && bean.serverAppSecret != null) {
                // A null uid, token, installId or overrideFromFlag is sent as an empty string.
                val result = transByServer(
                    context,
                    bean.sourceText,
                    bean.sourceLanguage,
                    bean.targetLanguage,
                    bean.serverAppKey,
                    bean.serverAppSecret,
                    bean.uid.orEmpty(),
                    bean.token.orEmpty(),
                    bean.installId.orEmpty(),
                    bean.overrideFromFlag.orEmpty()
                )
                val targetText = result.getString("extra_translator_target_text")
                // Languages reported in the reply take priority, and the requested ones are kept
                // when a key is absent.
                val from =
                    result.getString("extra_translator_source_language") ?: bean.sourceLanguage
                val to =
                    result.getString("extra_translator_target_language") ?: bean.targetLanguage
                // Success needs both the status check and a non-empty target text, so a successful
                // status with an empty translation still goes to the failure branch.
                if (result.isSuccess() && !targetText.isNullOrEmpty()) {
                    logInfo(message = "#STRATEGY#SERVER-TRANSLATE:SUCCESS, from:${from}, to:${to}, size=${bean.sourceText.length} text:${bean.sourceText}, translation:${targetText}")
                    // Wrapping the record in DictionaryData with code 1000 gives callers the same
                    // parcel key on both the translate and dictionary paths.
                    val data = ConverseHistory(bean.sourceText, targetText, from = from, to = to)
                    // Strategy type 2 marks results produced by the server
                    result.putParcelable(
                        "extra_dictionary_data",
                        DictionaryData(code = 1000, data = data, strategyType = 2)
                    )
                    // The service's own Bundle is returned with the parcel added, so any other
                    // keys it held stay in place.
                    result
                } else {
                    errorMessage = result.getString("extra_translator_error_message") ?: ""
                    // Bundle.getInt returns 0 for a missing key, so a failure reply without a code
                    // reports 0 rather than -1.
                    errorCode = result.getInt("extra_translator_error_code")
                    logInfo(message = "#STRATEGY#SERVER-TRANSLATE:FAILURE, errorMessage=${errorMessage}")
                    failureBundle(
                        bean.sourceText,
                        bean.sourceLanguage,
                        bean.targetLanguage,
                        errorMessage,
                        errorCode
                    )
                }
            } else {
                // Missing credentials give a failure with an empty message and code -1.
                failureBundle(
                    bean.sourceText,
                    bean.sourceLanguage,
                    bean.targetLanguage,
                    errorMessage,
                    errorCode
                )
            }
        } else {
            logInfo(message = "#STRATEGY#SERVER-DICTIONARY:START")
            // Declared outside the try so the failure branch can still read the message and code
            // of a non-accepted reply.
            var dictionaryData: DictionaryData? = null
            var isSuccess = false
            try {
                dictionaryData = context.queryDictionaryByServer(bean)
                // Only code 1000 with non-null data counts as success, and any other reply falls
                // through to the failure branch.
                if (dictionaryData?.code == 1000 && dictionaryData.data != null) {
                    isSuccess = true
                }
            } catch (e: Exception) {
                // The exception is swallowed, leaving dictionaryData null, so the failure uses the
                // default message and -1.
                e.printStackTrace()
            }
            if (isSuccess && dictionaryData != null && dictionaryData.data != null) {
                val from = dictionaryData.data?.from ?: bean.sourceLanguage
                val to = dictionaryData.data?.to ?: bean.targetLanguage
                logInfo(message = "#STRATEGY#SERVER-DICTIONARY:SUCCESS, from:${from}, to:${to}, size=${bean.sourceText.length},text = ${bean.sourceText}, translation:${dictionaryData.data?.translated}")
                // A new success Bundle is built from the resolved languages and the translated
                // text, using an empty string if that text is null.
                val bundle = successBundle(
                    bean.sourceText,
                    from,
                    to,
                    dictionaryData.data?.translated ?: "",
                    "SERVER"
                )
                // The received DictionaryData is changed in place to carry type 2 before it is
                // attached.
                dictionaryData.strategyType = 2
                bundle.putParcelable("extra_dictionary_data", dictionaryData)
                bundle
            } else {
                // For example, a reply with code 500 and no message gives "Server translate
                // failure" with 500, while an exception gives the same message with -1.
                errorMessage = dictionaryData?.message ?: "Server translate failure"
                errorCode = dictionaryData?.code ?: -1
                logInfo(message = "#STRATEGY#SERVER-DICTIONARY:FAILURE")
                return failureBundle(
                    bean.sourceText,
                    bean.sourceLanguage,
                    bean.targetLanguage,
                    errorMessage,
                    errorCode
                )
            }
        }
    }
}
