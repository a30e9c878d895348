/*
 * Serves a translation from the store, through transByStore for plain text and
 * queryDictionaryByCache for dictionary lookups, and returns a Bundle in every case. No
 * credentials are involved, so the translate path always makes its call. Results carry a
 * DictionaryData parcel under "extra_dictionary_data" tagged with strategy type 0. Failures come
 * from failureBundle with the bean's original text and languages. Exceptions from the dictionary
 * lookup are caught and turned into a failure Bundle.
 */
package com.lormetia.translate.manage

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.cylerex.translate.log as logInfo
import com.cylerex.translate.transByStore
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.dictionary.queryDictionaryByCache
import unnamed.failureBundle
import unnamed.isSuccess
import unnamed.successBundle

class StoreStrategy : TranslateStrategy {
    @Keep
    override suspend fun executeStrategy(context: Context, bean: TranslateBean): Bundle {
        // This default message is kept when neither the result nor the dictionary reply supplies
        // one.
        var errorMessage = "Store translate failure"
        var errorCode = -1
        logInfo(message = "#STRATEGY#STORE... START")
        logInfo(message = "#STRATEGY#STORE--from=${bean.sourceLanguage},to =${bean.targetLanguage},text==${bean.sourceText}")
        // A null isDictionary counts as false, so only an explicit true reaches the dictionary
        // lookup.
        return if (bean.isDictionary != true) {
            logInfo(message = "#STRATEGY#STORE-TRANSLATE... START")
            val result =
                transByStore(context, bean.sourceText, bean.sourceLanguage, bean.targetLanguage)
            val targetText = result.getString("extra_translator_target_text")
            val from =
                result.getString("extra_translator_source_language") ?: bean.sourceLanguage
            val to =
                result.getString("extra_translator_target_language") ?: bean.targetLanguage
            // Success depends only on the status check, so here a null or empty target text is
            // still returned as a success.
            if (result.isSuccess()) {
                logInfo(message = "#STRATEGY#STORE-TRANSLATE... SUCCESS.. from = $from, to = $to ,size=${bean.sourceText.length},text = ${bean.sourceText}, translation = $targetText")
                // No source text is passed, so that field takes whatever default ConverseHistory
                // declares.
                val data = ConverseHistory(translated = targetText, from = from, to = to)
                // Strategy type 0 marks results produced by the store
                result.putParcelable(
                    "extra_dictionary_data",
                    DictionaryData(code = 1000, data = data, strategyType = 0)
                )
                // The store's Bundle is returned with the parcel added, so its other keys are
                // preserved.
                result
            } else {
                errorMessage = result.getString("extra_translator_error_message") ?: errorMessage
                // Bundle.getInt returns 0 for a missing key, so a failure without a code reports
                // 0.
                errorCode = result.getInt("extra_translator_error_code")
                logInfo(message = "#STRATEGY#STORE-TRANSLATE... FAILURE...errorMessage=${errorMessage}")
                failureBundle(
                    bean.sourceText,
                    bean.sourceLanguage,
                    bean.targetLanguage,
                    errorMessage,
                    errorCode
                )
            }
        } else {
            // The try used as an expression turns any exception into null, which leads to the
            // failure branch with the default message and -1.
            val dictionaryData = try {
                logInfo(message = "#STRATEGY#STORE-DICTIONARY... START")
                context.queryDictionaryByCache(bean)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Only code 1000 with non-null data is accepted, and the null-safe check lets the code
            // below use dictionaryData directly.
            if (dictionaryData?.code == 1000 && dictionaryData.data != null) {
                val from = dictionaryData.data?.from ?: bean.sourceLanguage
                val to = dictionaryData.data?.to ?: bean.targetLanguage
                logInfo(message = "#STRATEGY#STORE-DICTIONARY...SUCCESS.. from = ${from}, to =${to} ,size=${bean.sourceText.length}, text = ${bean.sourceText}, translation = ${dictionaryData.data?.translated}")
                // A new success Bundle is built from the resolved languages and the translated
                // text, using an empty string if that text is null.
                val bundle = successBundle(
                    bean.sourceText,
                    from,
                    to,
                    dictionaryData.data?.translated ?: "",
                    "SERVER"
                )
                // The returned DictionaryData is changed in place to carry type 0 before it is
                // attached.
                dictionaryData.strategyType = 0
                bundle.putParcelable("extra_dictionary_data", dictionaryData)
                bundle
            } else {
                // For example, a reply with code 404 and no message gives "Store translate
                // failure" with 404, while a null reply gives the same message with -1.
                errorMessage = dictionaryData?.message ?: errorMessage
                errorCode = dictionaryData?.code ?: -1
                logInfo(message = "#STRATEGY#STORE-DICTIONARY... FAILURE...")
                failureBundle(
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
