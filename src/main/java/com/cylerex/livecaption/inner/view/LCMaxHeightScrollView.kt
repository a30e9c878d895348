/*
 * A ScrollView whose height can be capped and whose touch handling can be switched off, set from
 * XML in init or later through setLcMaxHeight. onMeasure swaps the parent's height spec for an
 * AT_MOST spec whenever maxHeight is not the -2 default, so the view wraps short content but grows
 * no taller than the cap. A flag raised between finger down and up or cancel stops a pending
 * auto-scroll from moving content under the user's finger.
 */
package com.cylerex.livecaption.inner.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import unnamed.LcScrollHost
import unnamed.StyleableResources

class LCMaxHeightScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ScrollView(context, attrs, defStyleAttr), LcScrollHost {
    /**
     * The value -2 means no cap; any other pixel value becomes the AT_MOST limit in onMeasure.
     */
    private var maxHeight: Int = -2

    private var scrollable: Boolean = true

    private var touch = false

    init {
        val ta = context.obtainStyledAttributes(
            attrs, StyleableResources.LCMaxHeightScrollView,
            0, 0
        )
        maxHeight = ta.getDimensionPixelSize(StyleableResources.LCMaxHeightScrollView_lc_maxHeight, maxHeight)
        scrollable = ta.getBoolean(StyleableResources.LCMaxHeightScrollView_lc_scrollable, true)
        ta.recycle()
    }

    private fun checkAndScrollToBottom(
        bottomOffset: Float = measuredHeight / 2f,
    ) {
        // Pixels between the visible bottom and the end of the first child; e.g. child 1000,
        // scrollY 500, height 400 gives 100, within the default offset of 200, so a scroll is
        // posted.
        val lastY = getChildAt(0).measuredHeight - (scrollY + measuredHeight)
        if (lastY <= bottomOffset) {
            post {
                if (!touch) {
                    fullScroll(FOCUS_DOWN)
                }
            }
        }
    }

    fun clearContent() {
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false without calling super keeps the gesture from both this view and its
        // children.
        return if (scrollable) super.dispatchTouchEvent(ev) else false
    }

    public override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        super.onMeasure(
            widthMeasureSpec,
            if (maxHeight != -2) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightMeasureSpec
        )
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                touch = true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touch = false
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun scrollToBottom(animate: Boolean) {
        post {
            fullScroll(FOCUS_DOWN)
        }
    }

    override fun setLcMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        // requestLayout makes onMeasure run again with the new cap.
        requestLayout()
    }
}
