/*
 * Shows or hides the play control and its click area together, based on whether the language is
 * available, then calls updateGptUI.
 */
package com.cylerex.overlay.view.overlay

import android.view.View
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout

internal fun GeneralOverlayView.applyPlayVisibility(
    isLanguageAvailable: Boolean,
    play: HiAudioPlayAnimLayout?,
    playClick: View?
) {
    val visibility = if (isLanguageAvailable) View.VISIBLE else View.GONE
    // A null play throws before any change, and a null playClick throws after play has already
    // been updated.
    play!!.visibility = visibility
    playClick!!.visibility = visibility
    updateGptUI()
}
