/*
 * Shows the view's current translation, or empty text when there is none, and stops the play
 * animation.
 */
package com.cylerex.overlay.view.overlay

import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout

internal fun GeneralOverlayView.showTranslation(
    tvTranslation: AutoTextView,
    play: HiAudioPlayAnimLayout
) {
    tvTranslation.text = translation ?: ""
    play.cancelAnimation()
}
