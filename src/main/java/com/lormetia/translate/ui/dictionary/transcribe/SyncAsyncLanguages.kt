/*
 * Passes a distinct, non-null language pair to asyncLanguages, target first, when the application
 * instance is available.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.text.TextUtils
import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.lormetia.translate.app.AppState

private suspend fun syncAsyncLanguages(sourceLanguage: String?, targetLanguage: String?) {
    // Either value being null, or both being equal, means no call is made.
    if (sourceLanguage != null && targetLanguage != null && !TextUtils.equals(sourceLanguage, targetLanguage)) {
        val application = AppState.holder.instance.application
        // Nothing happens when the application is null.
        application?.let { asyncLanguages(it, targetLanguage, sourceLanguage) }
    }
}
