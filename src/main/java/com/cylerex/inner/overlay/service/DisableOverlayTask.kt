package com.cylerex.inner.overlay.service

import com.cylerex.inner.overlay.view.OverlayTranslateFace

internal class DisableOverlayTask {
    suspend operator fun invoke() {
        // Turns same-node display off; views that are already shown stay.
        OverlayTranslateFace.setOverlayEnabled(false)
    }
}
