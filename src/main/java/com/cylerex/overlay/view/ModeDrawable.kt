package com.cylerex.overlay.view

import android.graphics.drawable.Drawable
import unnamed.Logger
import androidx.core.content.ContextCompat as ow1

fun modeDrawable(drawableRes: Int): Drawable? {
    Logger.log("Overlay_FloatingManager",
        "updateFloatingHandleViewModeImageResource getDrawable")
    // Yields null while no application is set, so callers must handle a missing drawable.
    return FloatingManager.application?.let {
        ow1.getDrawable(it, drawableRes)
    }
}
