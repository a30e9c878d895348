/*
 * Logs the outcome of a dispatched gesture after calling the base handlers. Both log lines carry a
 * horizontal marker. Nothing else happens on completion or cancellation.
 */
package com.cylerex.inner.overlay.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import unnamed.Logger4

class HorizontalGestureCallback : AccessibilityService.GestureResultCallback() {

    override fun onCancelled(gestureDescription: GestureDescription?) {
        super.onCancelled(gestureDescription)
        Logger4.debug("Overlay-mol", "GestureDescription onCancelled Horizontal")
    }

    override fun onCompleted(gestureDescription: GestureDescription?) {
        super.onCompleted(gestureDescription)
        Logger4.debug("Overlay-mol", "GestureDescription onCompleted Horizontal")
    }
}
