package com.cylerex.overlay.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.cylerex.overlay.view.manager.FloatingWritingManager

/** Root view of the floating ball's window (layout_floating). */
class FloatingContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {}

    /** The writing assistant (grammar correction over the socket) of the ball, made on first use. */
    var floatingWritingManager: FloatingWritingManager? = null

    /** Makes and connects the writing assistant when there is none yet, then runs block. */
    fun initFloatingWritingManager(block: () -> Unit) {
        if (floatingWritingManager == null) {
            floatingWritingManager = FloatingWritingManager(context).apply { connectWebSocket() }
        }
        block()
    }

    /** Ends a touch on the ball that is still going on (a drag), as if the finger were lifted. */
    fun upTouch() {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        dispatchTouchEvent(event)
        event.recycle()
    }
}
