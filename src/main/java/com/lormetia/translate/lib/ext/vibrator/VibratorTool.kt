package com.lormetia.translate.lib.ext.vibrator

import android.annotation.SuppressLint
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View

/**
 * A short haptic tick on a view, as buttons give when pressed.
 */
class VibratorTool {

    fun vibrate(view: View?) {
        Companion.vibrate(view)
    }

    companion object {

        fun vibrate(view: View?) {
            view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }

        /** Ticks when a finger goes down on the view; the touch itself is left to the view. */
        @SuppressLint("ClickableViewAccessibility")
        @JvmStatic
        fun attachDownVibration(view: View?) {
            view?.setOnTouchListener { v, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    vibrate(v)
                }
                false
            }
        }
    }
}
