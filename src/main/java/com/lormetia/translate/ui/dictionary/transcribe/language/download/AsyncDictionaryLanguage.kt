/*
 * Reads the dictionary's first and second language tabs from the application and hands them to
 * asyncLanguages as the source and target pair.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language.download

import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.translate.app.AppState

suspend fun LanguageManager.asyncDictionaryLanguage() {
    val translateFiltrateLanguage = AppState.instance.application?.let {
        getDictionaryFirstLanTab(it)
    }
    val languageType = AppState.instance.application?.let {
        getDictionarySecondLanTab(it)
    }
    (translateFiltrateLanguage to languageType).apply {
        // Nothing is synced if either tab is null, which is also the case when the application is
        // unset.
        if (translateFiltrateLanguage != null && languageType != null) {
            AppState.instance.application?.let {
                asyncLanguages(it, translateFiltrateLanguage, languageType)
            }
        }
    }
}
