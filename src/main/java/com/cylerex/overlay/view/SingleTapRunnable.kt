/*
 * Runnable that logs and then fires the container gesture listener's custom single-tap-confirmed
 * handling.
 */
package com.cylerex.overlay.view

import unnamed.Logger

class SingleTapRunnable(val container: FloatingContainer ) : Runnable {
    override fun run() {
        Logger.log("FloatingContainer-Overlay", "onGestureListener onSingTapConfirmRunnable")
        container.onGestureListener.customSingleTapConfirmed()
    }
}
