/*
 * Gesture result callback whose two overrides each call the base handler and then write one debug
 * line under the Overlay-mol tag, marked vertical, for completion or cancellation. No other state
 * changes.
 */
package com.cylerex.inner.overlay.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import unnamed.Logger4

class VerticalNextPageCallback : AccessibilityService.GestureResultCallback() {
    override fun onCancelled(gestureDescription: GestureDescription?) {
        super.onCancelled(gestureDescription)
        Logger4.debug("Overlay-mol", "AccessService performSwipeNext  垂直下一个页 onCancelled")

    }

    override fun onCompleted(gestureDescription: GestureDescription?) {
        super.onCompleted(gestureDescription)
        Logger4.debug("Overlay-mol", "AccessService performSwipeNext  垂直下一个页 onCompleted")
    }

}
