/*
 * Checks whether the overlay's current source text is a favorite for the language pair, then
 * updates the icon on the main thread.
 */
package com.cylerex.overlay.view.overlay

import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GeneralOverlayView.updateFavoriteIcon(
    sourceLanguage: String,
    targetLanguage: String,
    ivFavorite: ImageView,
    favorite: Int
) {
    // Reads the view's own sourceText property, since the text is not passed in.
    val isFavorite = isFavorite(sourceText, sourceLanguage, targetLanguage)
    withContext(Dispatchers.Main) {
        applyFavoriteIcon(ivFavorite, favorite, isFavorite)
    }
}
