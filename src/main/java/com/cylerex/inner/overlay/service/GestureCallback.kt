/*
 * Gesture result callback that lets the base class handle each outcome first and then only writes
 * a debug line saying whether the gesture completed or was cancelled. It changes no state.
 */
package com.cylerex.inner.overlay.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import unnamed.Logger4

class GestureCallback : AccessibilityService.GestureResultCallback() {
    override fun onCancelled(gestureDescription: GestureDescription?) {
        super.onCancelled(gestureDescription)
        Logger4.debug("Overlay-mol", "GestureDescription onCancelled")
    }

    override fun onCompleted(gestureDescription: GestureDescription?) {
        super.onCompleted(gestureDescription)
        Logger4.debug("Overlay-mol", "GestureDescription onCompleted")
    }
}
