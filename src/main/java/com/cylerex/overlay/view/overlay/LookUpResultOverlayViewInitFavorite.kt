/*
 * Passes the translation and the shared boolean's value at call time to the overlay's favorite
 * setup.
 */
package com.cylerex.overlay.view.overlay

import kotlin.jvm.internal.Ref

internal class LookUpResultOverlayViewInitFavorite(
    private val overlay: LookUpResultOverlayView,
    private val translation: String,
    private val isFavorite: Ref.BooleanRef
) {

    fun run() {
        overlay.initFavoriteView(translation, isFavorite.element)
    }
}
