/*
 * Reads the saved floating source and target language ids through the fragment's context and
 * passes both to asyncLanguages with the App instance. It returns early if the context or either
 * id is null.
 */
package com.lormetia.translate.ui.dashboard

import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.lormetia.translate.App

suspend fun syncFloatingLanguages(fragment: SubDashboardFragment) {
    val sourceLangId = fragment.context?.let { readFloatingFirstLanguage(it) }
    val targetLangId = fragment.context?.let { readFloatingSecondLanguage(it) }
    if (sourceLangId == null || targetLangId == null) return
    App.getInstance()?.let { asyncLanguages(it, sourceLangId, targetLangId) }

}
