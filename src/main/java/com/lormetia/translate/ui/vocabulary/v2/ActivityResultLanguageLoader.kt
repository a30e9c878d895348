package com.lormetia.translate.ui.vocabulary.v2

import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.translate.App

/**
 * Reads the first and second dictionary languages and, when both are known,
 * passes them to [asyncLanguages] together with the application.
 */
internal class ActivityResultLanguageLoader(
    private val fragment: VocabularyFragmentV2,
) {
    /**
     * Each language is read only when the fragment is still attached; a null context skips both
     * reads.
     */
    suspend fun run() {
        val firstLang = fragment.context?.let { getDictionaryFirstLanTab(it) }
        val secondLang = fragment.context?.let { getDictionarySecondLanTab(it) }
        // Both languages must be known, and the application instance present, or nothing is sent.
        if (firstLang != null && secondLang != null) {
            App.getInstance()?.let { asyncLanguages(it, firstLang, secondLang) }
        }
    }
}
