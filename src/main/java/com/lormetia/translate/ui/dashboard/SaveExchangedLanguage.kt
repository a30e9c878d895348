/*
 * Persists swapped languages, source under key 3 and target under key 4, the keys
 * loadSelectedLanguages reads back. With a null context it only logs.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.cylerex.translate.lib.middle.language.saveLanguageTag
import unnamed.Logger2

fun DashboardViewModel.saveExchangedLanguage(
    context: Context?,
    sourceLanguage: String,
    targetLanguage: String
) {
    Logger2.logD("DashboardViewModel", "exchangeLanguage save source:$sourceLanguage target:$targetLanguage")
    context?.let {
        it.saveLanguageTag(
            3,
            sourceLanguage
        )
    }
    context?.let {
        it.saveLanguageTag(
            4,
            targetLanguage
        )
    }
}
