package com.lormetia.translate.ui.dictionary

import android.content.Context
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.cylerex.translate.lib.middle.language.readLanguageTag

/**
 * Public entry point; returns null only when neither the stored speech tag nor the dictionary tab
 * supplies a value.
 */
suspend fun getSpeechFirstLanguage(context: Context): String? {
    return getSpeechFirstLanguageTab(context)
}

suspend fun getSpeechSecondLanguage(context: Context): String? {
    return getSpeechSecondLanguageTab(context)
}

// Uses the first stored tag, otherwise falls back to the dictionary tab.
private suspend fun getSpeechFirstLanguageTab(context: Context): String? {
    return readLanguageTag(context, 9).firstOrNull()
        ?: getDictionaryFirstLanTab(context)
}

private suspend fun getSpeechSecondLanguageTab(context: Context): String? {
    // Mirrors the first-language lookup with key 10; an empty read falls through to the
    // dictionary's second tab, which may itself return null.
    return readLanguageTag(context, 10).firstOrNull()
        ?: getDictionarySecondLanTab(context)
}
