/*
 * Applies the stored GPT tab language pair in three steps. It pushes both tabs into the shared
 * view model, saves them with the language manager, and loads them into the offline engine when
 * the engine is not the old version and offline models are in use.
 */
package com.lormetia.translate.ui.dictionary

import com.fenrivio.translate_v5.TranslationEngine
import com.cylerex.translate.lib.middle.language.getTabGptFirstLanTab
import com.cylerex.translate.lib.middle.language.getTabGptSecondLanTab
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager
import unnamed.TranslateEngine

internal suspend fun registerLanguageCoroutine(fragment: TabGptTranslateFragment) {
        // With no context, both tabs become null, and that null pair still flows into all three
        // later calls.
        val tabGptFirstLanTab = fragment.context?.let { getTabGptFirstLanTab(it) };
        val tabGptSecondLanTab = fragment.context?.let { getTabGptSecondLanTab(it) };
        fragment.sharedViewModel.updateLanguages(tabGptFirstLanTab, tabGptSecondLanTab);
        LanguageManager.getInstance().saveLanguagePair(tabGptFirstLanTab, tabGptSecondLanTab);
        if (TranslationEngine.isOldVersion == false && TranslateModelHelper.isUseOfflineModel()) {
            TranslateEngine.getInstance().loadLanguagePair(tabGptFirstLanTab, tabGptSecondLanTab);
        }
}
