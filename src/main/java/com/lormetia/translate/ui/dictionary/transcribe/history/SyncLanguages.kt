/*
 * Reads the dictionary's first and second language tabs from the fragment's context and hands both
 * to asyncLanguages together with the application.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.translate.app.AppState

private suspend fun ConverseFragment.syncLanguages() {
        val sourceLang = getContext()?.let { getDictionaryFirstLanTab(it) }
        val targetLang = getContext()?.let { getDictionarySecondLanTab(it) }
        // Both languages must be present. If either is null, or the context or the application is
        // null, no sync starts.
        if (sourceLang != null && targetLang != null) {
            AppState.getInstance().getApplication()?.let { application ->
                asyncLanguages(application, sourceLang, targetLang)
            }
        }
    }
