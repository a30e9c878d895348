/*
 * A CardView shown in a window owned by WindowManager that the user drags up and down. A touch
 * that turns out to be a long press or a drag does not produce a click. dispatchTouchEvent records
 * where and when each gesture starts. Every MOVE passes the raw y delta to updateViewLayout, which
 * clamps the new window y and stores it in offsetY. getInScreenRect reports the measured bounds
 * shifted by that offsetY. layoutParams must be WindowManager.LayoutParams, or the cast fails.
 */
package com.cylerex.overlay.lib.float_

import android.content.Context
import android.content.Context.WINDOW_SERVICE
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowInsets
import android.view.WindowManager

import androidx.cardview.widget.CardView

import kotlin.math.abs

import unnamed.AppDimen

class MyTouchCardView : CardView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun isTouchContent() : Boolean {
        return false
    }

    private val windowManager: WindowManager by lazy {
        context.getSystemService(WINDOW_SERVICE) as WindowManager
    }
    private val dp8: Int by lazy {
        context.resources.getDimensionPixelOffset(AppDimen.dp8)
    }

    private var lastY:Float = 0f
    private var offsetY:Int = 0

    private fun updateViewLayout(offsetY:Int = 0) {
        val originParams = layoutParams ?: return
        (originParams as WindowManager.LayoutParams).also { params ->
            var y = params.y + offsetY
            // x is forced to 0 on every move, so the card stays at the left edge.
            params.x = 0
            val screenHeight = screenHeight
            val height = this.height
            // Keeps the card between dp8 and the bottom of the screen. For example, with
            // screenHeight 2000, height 300 and dp8 at 16 px, y = -5 becomes 16 and y = 1800
            // becomes 1700.
            y = if (y <= dp8) dp8 else if (y >= screenHeight - height) screenHeight - height else y
            params.y = y
            // offsetY is the clamped position, not the requested delta.
            this.offsetY = y
            try {
                windowManager.updateViewLayout(this, params)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private val TOUCH_MOVE: Int by lazy {
        context.resources.getDimensionPixelOffset(AppDimen.dp5)
    }
    private var downTime: Long = 0
    private var downX = 0f
    private var downY = 0f
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val rawX = ev.rawX
        val rawY = ev.rawY
        if (ev.action == MotionEvent.ACTION_DOWN)  {
            lastY = rawY
            downTime = System.currentTimeMillis()
            downX = rawX
            downY = rawY
        } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            val currentTimeMillis = System.currentTimeMillis()
            // A long press or a drag ends without a click
            if (downTime != -1L && downX != -1f && downY != -1f && (currentTimeMillis - downTime > 500L
                || abs(rawX - downX) > TOUCH_MOVE || abs(rawY - downY) > TOUCH_MOVE)) {
                // -1 marks the gesture as already handled, so a later UP or CANCEL without a new
                // DOWN skips this check.
                downTime = -1
                downX = -1f
                downY = -1f
                // Clears the pressed state and returns true without handing UP to super, so no
                // click fires.
                dispatchSetPressed(false)
                return true
            }
            downTime = -1
            downX = -1f
            downY = -1f
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            // The delta is truncated to whole pixels, and lastY moves on anyway, so fractions are
            // dropped.
            updateViewLayout((rawY - lastY).toInt())
            lastY = rawY
        }
        return super.dispatchTouchEvent(ev)
    }

    private val screenHeight: Int by lazy {
        val windowManager = context.getSystemService(WINDOW_SERVICE) as WindowManager
        // From R onward the height excludes the system bar insets; older releases use the display
        // metrics height.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            val windowMetrics = windowManager.currentWindowMetrics
            val windowInsets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            val bounds = windowMetrics.bounds
            bounds.height() - windowInsets.top - windowInsets.bottom
        }else {
            val rect = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(rect)
            rect.heightPixels
        }
    }

    private val mInScreenRect = Rect()

    /**
     * Returns one shared Rect, so a caller that holds it sees later changes.
     */
    fun getInScreenRect() : Rect {
        val width = measuredWidth
        val height = measuredHeight
        mInScreenRect.set(0, 0 + offsetY, width, height + offsetY)
        return mInScreenRect
    }
}
