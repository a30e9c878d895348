/*
 * After a successful translation, checks whether the source text is a favorite for this language
 * pair on the caller's dispatcher, then finishes the translation on the main thread.
 */
package com.cylerex.overlay.view.overlay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GeneralOverlayView.translateOnSuccess(
    sourceText: String,
    sourceLanguage: String,
    targetLanguage: String,
    target: String,
    translation: String,
    callback: (success: Boolean) -> Unit
) {
    val favorite = isFavorite(sourceText, sourceLanguage, targetLanguage)
    // The view updates and the callback run on the main thread.
    withContext(Dispatchers.Main) {
        finishTranslate(target, translation, favorite, callback)
    }
}
