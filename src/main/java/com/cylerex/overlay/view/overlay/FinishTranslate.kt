/*
 * Posts the finished translation and favorite state to the overlay, then reports success to the
 * callback.
 */
package com.cylerex.overlay.view.overlay

internal fun GeneralOverlayView.finishTranslate(
    target: String,
    translation: String,
    isFavorite: Boolean,
    callback: (success: Boolean) -> Unit
) {
    postTranslate(target, translation, isFavorite)
    callback(true)
}
