/*
 * Loads a drawable resource through the floating manager's application, and returns null when no
 * application is set.
 */
package com.cylerex.overlay.view

import android.graphics.drawable.Drawable
import unnamed.Logger
import androidx.core.content.ContextCompat

fun modeDrawable(drawableRes: Int): Drawable? {
    Logger.log("Overlay_FloatingManager",
        "updateFloatingHandleViewModeImageResource getDrawable")
    return FloatingManager.application?.let {
        ContextCompat.getDrawable(it, drawableRes)
    }
}
