package com.cylerex.inner.overlay.service

import com.cylerex.inner.overlay.view.OverlayTranslateFace

internal class DisableOverlayTask {
    suspend operator fun invoke() {
        // Only clears the shared flag; nothing here tears down views that are already shown.
        OverlayTranslateFace.overlayEnabled = false
    }
}
