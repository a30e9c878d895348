/*
 * Waits out the rest of a 100 ms window that started at time.element, then animates the view and
 * the click overlay from the view's getViewScaleX value to 1 and hides the overlay at the end.
 */
package com.cylerex.translate.camera

import android.view.View
import com.lormetia.translate.lib.ext.getViewScaleX
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import unnamed.ViewAnimator

suspend fun CameraFragment.animateCameraState(
    now: Long,
    time: Ref.LongRef,
    view: View
) {
    // Example: with now 130 and time 70, the wait is 40 ms; past 100 ms the delay is zero or
    // negative, so it returns at once.
    delay(100L - (now - time.element))
    val views = listOfNotNull(view, binding?.vOverlayClick)
    val currentAlpha = view.getViewScaleX()
    ViewAnimator.animateViews(views, currentAlpha, 1f, 100) {
        binding?.vOverlayClick?.visibility = View.GONE
    }
}
