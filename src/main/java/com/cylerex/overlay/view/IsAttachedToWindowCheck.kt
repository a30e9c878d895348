/*
 * Checks the overlay permission through the floating container's context and logs the result. The
 * floating view is removed only on an explicit false, so a null result (no container or context)
 * leaves it in place.
 */
package com.cylerex.overlay.view

import com.cylerex.overlay.tools.checkPermission
import unnamed.Logger2

internal suspend fun FloatingManager.isAttachedToWindowCheck() {
    val result = floatingContainer?.context?.checkPermission()
    Logger2.log("Overlay_FloatingManager", "isAttachedToWindow permission:$result")
    if (result == false) {
        removeFloatingViewStatic()
    }
}
