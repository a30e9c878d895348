/*
 * Passes the caller's source and target to asyncLanguages, and does nothing when either is null or
 * the application is unset.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language.download

import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.lormetia.translate.app.AppState

suspend fun LanguageManager.asyncLanguage(source: String?, target: String?) {
    if (source != null && target != null) {
        AppState.instance.application?.let {
            asyncLanguages(it, source, target)
        }
    }
}
