package com.lormetia.translate.manage

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.cylerex.translate.logStep
import com.cylerex.translate.transByOffline
import com.lormetia.translate.tool.identifierLanguage
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import unnamed.ResultBundles
import unnamed.ResultBundles.isSuccess

class OfflineStrategy : TranslateStrategy {

    @Keep
    override suspend fun executeStrategy(
        applicationContext: Context,
        bean: TranslateBean
    ): Bundle {
        var realSourceLanguage: String? = bean.sourceLanguage
        var realTargetLanguage: String? = bean.targetLanguage
        logStep("#STRATEGY#OFFLINE-TRANSLATE... START--realSourceLanguage:" + realSourceLanguage
                + "--realTargetLanguage:" + realTargetLanguage)
        val start = System.currentTimeMillis()

        var identifyLanguageCode: String?
        identifyLanguageCode = identifierLanguage(bean.sourceText, realSourceLanguage, realTargetLanguage)
        val temSourceLanguage: String?
        if (identifyLanguageCode != null && identifyLanguageCode == realTargetLanguage) {
            temSourceLanguage = identifyLanguageCode
            identifyLanguageCode = realTargetLanguage
            realTargetLanguage = realSourceLanguage
            realSourceLanguage = temSourceLanguage
        } else if (identifyLanguageCode != null && identifyLanguageCode != realSourceLanguage) {
            realSourceLanguage = identifyLanguageCode
        }
        logStep("#STRATEGY#OFFLINE...identifyLanguage==" + identifyLanguageCode
                + "---from=" + realSourceLanguage + ",to =" + realTargetLanguage
                + ",size=" + bean.sourceText.length
                + ",text==" + bean.sourceText)
        val resultBundle =
            applicationContext.transByOffline(
                bean.sourceText,
                realSourceLanguage,
                realTargetLanguage,
                bean.callback
            )
        val targetText = resultBundle.getString("extra_translator_target_text")
        // Success needs both a success status and a non-empty translation; an empty text is
        // handled as a failure.
        if (resultBundle.isSuccess() && !targetText.isNullOrEmpty()) {
            logStep("#STRATEGY#OFFLINE_T_TRANSLATE.. SUCCESS...耗时:"
                    + (System.currentTimeMillis() - start)
                    + "， from = " + realSourceLanguage + ", to = " + realTargetLanguage + ",size="
                    + bean.sourceText.length + ", text = " + bean.sourceText + ", translation = " + targetText)
            val history = ConverseHistory(
                sourceText = bean.sourceText,
                translation = targetText,
                sourceLanguage = realSourceLanguage,
                targetLanguage = realTargetLanguage,
                modelId = "-1"
            )
            resultBundle.putParcelable(
                "extra_dictionary_data",
                DictionaryData(1000, history, source = 1)
            )
            history.modelId = "-1"
            return resultBundle
        } else {
            // A missing or empty error message falls back to a fixed text, so the failure bundle
            // always carries a non-empty message.
            val errorMessage: String =
                if (resultBundle.getString("extra_translator_error_message")
                        .isNullOrEmpty()
                ) {
                    "Offline translate failure"
                } else {
                    resultBundle.getString("extra_translator_error_message")
                        ?: ""
                }
            // With no error code in the bundle, getInt returns 0.
            val errorCode = resultBundle.getInt("extra_translator_error_code")
            logStep("#STRATEGY#OFFLINE-TRANSLATE... FAILURE...errorMessage=$errorMessage")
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
