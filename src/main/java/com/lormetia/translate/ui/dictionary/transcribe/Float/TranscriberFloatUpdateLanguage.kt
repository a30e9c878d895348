/*
 * Saves a source and target language pair through asyncLanguages, using the application held by
 * AppState.
 */
package com.lormetia.translate.ui.dictionary.transcribe.Float

import android.text.TextUtils
import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.lormetia.translate.app.AppState

private suspend fun updateLanguage(
    sourceLanguage: String,
    targetLanguage: String
) {
    // Identical languages are skipped, so no pair is saved.
    if (!TextUtils.equals(sourceLanguage, targetLanguage)) {
        // With no application available, nothing is saved.
        AppState.getInstance().getApplication()?.let {
            asyncLanguages(it, sourceLanguage, targetLanguage)
        }
    }
}
