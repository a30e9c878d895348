/*
 * ConstraintLayout that first offers every key event to an optional listener. It consumes the
 * event when the listener returns true and otherwise falls back to normal dispatch.
 */
package com.cylerex.inner.overlay.view.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import unnamed.DebugLogger

class WrapConstraintLayout : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var onKeyCustomListener: View.OnKeyListener? = null

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        DebugLogger.log("SkyCar", "dispatchKeyEvent:" + event?.keyCode)
        // A null event passes -1 as the key code.
        if (onKeyCustomListener?.onKey(this, event?.keyCode ?: -1, event) == true) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
