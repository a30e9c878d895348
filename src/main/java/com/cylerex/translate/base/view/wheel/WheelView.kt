/*
 * Keeps one float offset that maps the items onto rows. Each item is drawn at its row position
 * minus the offset, and the selected index is the offset divided by the item height, rounded.
 * Touch moves change the offset directly. On release, a fling end is computed, rounded to a whole
 * item, and replayed by the OverScroller, which computeScroll feeds back into the offset on each
 * frame.
 */
package com.cylerex.translate.base.view.wheel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.OverScroller
import kotlin.math.roundToInt

/**
 * A vertical wheel of items: the item in the middle row is the selected one. Dragging or flinging
 * scrolls the items, and the wheel always settles with one item in the middle.
 */
class WheelView<T> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * 48dp per row: at density 3 an item is 144 px tall.
     */
    private val itemHeight = 48 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 16 * resources.displayMetrics.scaledDensity
    }
    private val scroller = OverScroller(context)
    private var velocityTracker: VelocityTracker? = null
    private var lastY = 0f
    private var data: List<T> = emptyList()

    /** The scroll offset in pixels: item i is in the middle row when it equals i * itemHeight. */
    private var offset = 0f

    var selectedItemPosition: Int
        get() = if (data.isEmpty()) 0 else (offset / itemHeight).roundToInt().coerceIn(0, data.size - 1)
        set(value) {
            scroller.forceFinished(true)
            offset = if (data.isEmpty()) 0f else value.coerceIn(0, data.size - 1) * itemHeight
            invalidate()
        }

    fun setData(list: List<T>) {
        data = list
        // Assigning through the setter clamps the position to the new list and snaps the offset to
        // it, so a shorter list cannot leave the wheel past its end.
        selectedItemPosition = selectedItemPosition
    }

    private val maxOffset: Float
        get() = ((data.size - 1).coerceAtLeast(0)) * itemHeight

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        // Half of descent plus ascent is negative; subtracting it from y centres each line of text
        // vertically on its row.
        val textOffset = (paint.descent() + paint.ascent()) / 2
        val selected = selectedItemPosition
        data.forEachIndexed { index, item ->
            val y = centerY + index * itemHeight - offset
            // Rows more than one item height above or below the view are not drawn.
            if (y < -itemHeight || y > height + itemHeight) return@forEachIndexed
            paint.color = if (index == selected) Color.BLACK else Color.GRAY
            canvas.drawText(item.toString(), width / 2f, y - textOffset, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (data.isEmpty()) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                lastY = event.y
                // Stops a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving the finger up (y falls) raises the offset, which brings later items into
                // the middle; the clamp stops the drag at the first and last items.
                offset = (offset + lastY - event.y).coerceIn(0f, maxOffset)
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000)
                // Negated, because the offset grows in the direction opposite to the finger's
                // velocity.
                val velocity = -tracker.yVelocity.toInt()
                // The fling's end is moved to the nearest item, so the wheel settles on a row.
                scroller.fling(0, offset.toInt(), 0, velocity, 0, 0, 0, maxOffset.toInt())
                // Example: a fling ending at 500 with 144 px rows rounds to 3 rows, so the target
                // is 432, clamped to the last item.
                val target = ((scroller.finalY / itemHeight).roundToInt() * itemHeight).coerceIn(0f, maxOffset)
                scroller.forceFinished(true)
                scroller.startScroll(0, offset.toInt(), 0, (target - offset).toInt())
                // Truncated to match the integer start given to startScroll, so the first animated
                // frame does not jump.
                offset = offset.toInt().toFloat()
                tracker.recycle()
                velocityTracker = null
                postInvalidateOnAnimation()
            }
        }
        return true
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.currY.toFloat()
            postInvalidateOnAnimation()
        }
    }
}
