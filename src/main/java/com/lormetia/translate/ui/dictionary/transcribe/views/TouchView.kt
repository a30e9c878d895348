/*
 * A FrameLayout that passes every touch event to an optional callback and, while
 * needInterceptTouchEvent is true, consumes all touches itself so that none reach its children.
 */
package com.lormetia.translate.ui.dictionary.transcribe.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var needInterceptTouchEvent: Boolean = false

    var touchEvent: ((MotionEvent?) -> Unit)? = null

    /**
     * The callback runs before the flag is checked, so it sees every event, including the ones
     * this view then swallows.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        touchEvent?.invoke(ev)
        return if (needInterceptTouchEvent) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * This is reached only through super.dispatchTouchEvent, which means the flag was false when
     * dispatch checked it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (needInterceptTouchEvent) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (needInterceptTouchEvent) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }
}
