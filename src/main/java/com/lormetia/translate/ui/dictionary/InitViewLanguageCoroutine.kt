/*
 * Loads the source and target language pair into the offline translate engine, but only when the
 * engine is not the old version and the offline model is in use.
 */
package com.lormetia.translate.ui.dictionary

import com.fenrivio.translate_v5.TranslationEngine
import com.lormetia.translate.app.TranslateModelHelper
import unnamed.TranslateEngine

internal suspend fun initViewLanguageCoroutine(sourceLanguage: String?, targetLanguage: String?) {
        // Either language may be null and is passed on as is.
        if (TranslationEngine.isOldVersion == false && TranslateModelHelper.isUseOfflineModel()) {
            TranslateEngine.getInstance().loadLanguagePair(sourceLanguage, targetLanguage);
        }
}
