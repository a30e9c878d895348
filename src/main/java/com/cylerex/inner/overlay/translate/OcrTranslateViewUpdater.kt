/*
 * Shows imgPro and deselects imgOcr on each update; a null view is skipped.
 */
package com.cylerex.inner.overlay.translate

import android.view.View

internal class OcrTranslateViewUpdater(
    private val imgPro: View?,
    private val imgOcr: View?
) {
    fun update() {
        imgPro?.visibility = View.VISIBLE
        imgOcr?.isSelected = false
    }
}
