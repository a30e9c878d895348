/*
 * Shows a short playback error toast through the application context.
 */
package com.cylerex.overlay.view.overlay

import android.widget.Toast
import unnamed.R

internal fun GeneralOverlayView.showPlaybackErrorTwo() {
    Toast.makeText(
        context.applicationContext,
        R.string.playback_error,
        Toast.LENGTH_SHORT
    ).show()
}
