/*
 * Sets the chosen language as the first transcribe tab, swapping the tabs when needed so both
 * never hold the same language. It then syncs the resulting pair through asyncLanguages.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.app.Application
import android.text.TextUtils

import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.cylerex.translate.lib.middle.language.updateLanguageTab
import com.lormetia.translate.app.AppState

/**
 * Stores [language] as the first transcribe tab; if it equals the second tab,
 * the previous first tab moves to the second one.
 */
internal suspend fun offlineFirstAsrLanguageUpdate(language: String) {
    // Without an application nothing is updated or synced.
    val application = AppState.holder.instance.application ?: return
    // Example: first "en", second "fr", chosen "fr": the second tab becomes "en" and the first
    // "fr".
    if (TextUtils.equals(language, getTranscribeSecondLanTab(application))) {
        AppState.holder.instance.application?.let { app: Application ->
            val firstTab = getTranscribeFirstLanTab(application)
            updateLanguageTab(app, 14, firstTab, false)
        }
    }
    AppState.holder.instance.application?.let { app ->
        updateLanguageTab(app, 13, language, false)
    }
    val ctx = AppState.holder.instance.application ?: return
    // Read after the swap, so the synced pair reflects any moved tab.
    val secondLine = getTranscribeSecondLanTab(application)
    asyncLanguages(ctx, language, secondLine)
}
