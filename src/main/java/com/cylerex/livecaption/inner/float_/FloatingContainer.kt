/*
 * A frame layout that drags its own window up and down with the finger. A down event records the
 * raw touch y and the window's current y. Each move event applies the raw-y change since the
 * previous event to that stored position, then pushes the result to the WindowManager. The view
 * must sit in a window with WindowManager.LayoutParams, or the cast on down throws.
 */
package com.cylerex.livecaption.inner.float_

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout

class FloatingContainer: FrameLayout {
    private var downY = 0f
    private var lastY = 0f
    private var selfY = 0f

    private fun move(event: MotionEvent?) {
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                lastY = downY
                val lp = layoutParams as WindowManager.LayoutParams
                selfY = lp.y.toFloat()
            }

            MotionEvent.ACTION_MOVE -> {
                val moveY = event.rawY
                val offsetY = moveY - lastY
                // The offset is subtracted: a finger moving from rawY 500 to 520 turns a window y
                // of 300 into 280.
                selfY -= offsetY
                lastY = moveY

                update()
            }

            else -> {}
        }
    }

    /**
     * Errors are printed and ignored. These include a failed cast and updateViewLayout rejecting a
     * view that is not attached to the window manager.
     */
    private fun update() {
        try {
            layoutParams.let { lp ->
                lp as WindowManager.LayoutParams
                // toInt truncates the fraction, so 279.6 becomes 279.
                lp.y = selfY.toInt()
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.updateViewLayout(this, lp)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        move(event)
        // Position tracking happens before default handling, and the event is always consumed
        // so that later move events arrive.
        super.onTouchEvent(event)
        return true
    }

}
