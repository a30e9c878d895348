/*
 * A ConstraintLayout that shows each non-null touch event to an optional listener before normal
 * dispatch to its children. The listener is held only through a weak reference, so the caller must
 * keep its own strong reference to it. Passing null or detaching from the window drops it, and it
 * must be set again after reattaching.
 */
package com.lormetia.translate.ui.dictionary.transcribe.Float

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import java.lang.ref.WeakReference

class WarpConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var touchListenerRef: WeakReference<View.OnTouchListener>? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // The listener's return value is ignored, so it cannot consume or block the event.
            touchListenerRef?.get()?.onTouch(this@WarpConstraintLayout, ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        touchListenerRef?.clear()
        touchListenerRef = null
    }

    fun setCustomOnTouchListener(l: View.OnTouchListener?) {
        if (l == null) {
            touchListenerRef?.clear()
            touchListenerRef = null
            return
        }
        touchListenerRef = WeakReference(l)
    }
}
