/*
 * Translates text offline after checking the requested language pair against the language detected
 * in the text. Detection can swap source and target, or replace only the source, before
 * transByTOffline runs. On success, a DictionaryData holding a ConverseHistory record is added to
 * the translator's own bundle, which is then returned. On failure, a new failure bundle is built
 * with an error message and code, using the adjusted languages.
 */
package com.lormetia.translate.manage

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.cylerex.translate.log
import com.cylerex.translate.transByTOffline
import com.lormetia.translate.tool.identifierLanguage
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import unnamed.ResultBundles
import unnamed.ResultBundles.isSuccess
import unnamed.TranslateCallback

class OfflineStrategy : TranslateStrategy {

    @Keep
    override suspend fun executeStrategy(
        applicationContext: Context,
        bean: TranslateBean
    ): Bundle {
        var realSourceLanguage: String? = bean.sourceLanguage
        var realTargetLanguage: String? = bean.targetLanguage
        log(message = "#STRATEGY#OFFLINE-TRANSLATE... START--realSourceLanguage:" + realSourceLanguage
                + "--realTargetLanguage:" + realTargetLanguage)
        val start = System.currentTimeMillis()

        var identifyLanguageCode: String?
        identifyLanguageCode = bean.sourceText.identifierLanguage(realSourceLanguage.orEmpty(), realTargetLanguage.orEmpty())
        val temSourceLanguage: String?
        if (identifyLanguageCode != null && identifyLanguageCode == realTargetLanguage) {
            temSourceLanguage = identifyLanguageCode
            identifyLanguageCode = realTargetLanguage
            realTargetLanguage = realSourceLanguage
            realSourceLanguage = temSourceLanguage
        } else if (identifyLanguageCode != null && identifyLanguageCode != realSourceLanguage) {
            realSourceLanguage = identifyLanguageCode
        }
        log(message = "#STRATEGY#OFFLINE...identifyLanguage==" + identifyLanguageCode
                + "---from=" + realSourceLanguage + ",to =" + realTargetLanguage
                + ",size=" + bean.sourceText.length
                + ",text==" + bean.sourceText)
        val resultBundle =
            transByTOffline(
                applicationContext,
                bean.sourceText,
                realSourceLanguage.orEmpty(),
                realTargetLanguage.orEmpty(),
                bean.callback ?: object : TranslateCallback {}
            )
        val targetText = resultBundle.getString("extra_translator_target_text")
        // A bundle marked successful but with an empty target text still takes the failure branch.
        if (resultBundle.isSuccess() && !targetText.isNullOrEmpty()) {
            log(message = "#STRATEGY#OFFLINE_T_TRANSLATE.. SUCCESS...耗时:"
                    + (System.currentTimeMillis() - start)
                    + "， from = " + realSourceLanguage + ", to = " + realTargetLanguage + ",size="
                    + bean.sourceText.length + ", text = " + bean.sourceText + ", translation = " + targetText)
            // The history records the adjusted languages, not the ones originally requested.
            val history = ConverseHistory(
                word = bean.sourceText,
                translated = targetText,
                from = realSourceLanguage,
                to = realTargetLanguage,
                modelId = "-1"
            )
            resultBundle.putParcelable(
                "extra_dictionary_data",
                DictionaryData(1000, history, strategyType = 1)
            )
            history.modelId = "-1"
            return resultBundle
        } else {
            // The generic message is used when the error message is missing or empty.
            val errorMessage: String =
                if (resultBundle.getString("extra_translator_error_message")
                        .isNullOrEmpty()
                ) {
                    "Offline translate failure"
                } else {
                    resultBundle.getString("extra_translator_error_message")
                        ?: ""
                }
            // Bundle.getInt returns 0 when the key is absent.
            val errorCode = resultBundle.getInt("extra_translator_error_code")
            log(message = "#STRATEGY#OFFLINE-TRANSLATE... FAILURE...errorMessage=$errorMessage")
            return ResultBundles.failure(
                bean.sourceText,
                realSourceLanguage,
                realTargetLanguage,
                errorMessage,
                errorCode
            )
        }
    }

}
