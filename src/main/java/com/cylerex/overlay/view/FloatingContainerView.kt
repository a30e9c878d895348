package com.cylerex.overlay.view

import android.content.Context
import android.util.AttributeSet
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
}
