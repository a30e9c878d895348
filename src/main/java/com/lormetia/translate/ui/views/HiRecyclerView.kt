/*
 * A RecyclerView that can cap its height and lets a caller observe every touch event. The cap
 * comes from the maxHeight attribute or from setMaxHeight and is applied in onMeasure.
 * dispatchTouchEventBlock sees each event before normal dispatch and is dropped on detach.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.lormetia.lib.base.activity.runSafely

import unnamed.StyleableResources

class HiRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.recyclerview.widget.RecyclerView(context, attrs, defStyleAttr) {

    private var maxHeight: Int? = null
    var dispatchTouchEventBlock: ((MotionEvent?) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs before super, so the callback sees each event before the list handles it.
        dispatchTouchEventBlock?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cleared on detach, so it must be set again if the view is attached again.
        dispatchTouchEventBlock = null
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableResources.HiRecyclerView)
        runSafely {
            val dimensionPixelSize =
                typedArray.getLayoutDimension(StyleableResources.HiRecyclerView_maxHeight, -1)
            if (dimensionPixelSize != -1) {
                maxHeight = dimensionPixelSize
            }
        }
        typedArray.recycle()
    }

    // 设置了最大高度时, 高度按 AT_MOST 限制.
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val maxHeight = maxHeight
        if (maxHeight != null && maxHeight > 0) {
            // The parent's height spec is replaced, so the list is at most maxHeight tall even
            // when the parent allows more.
            super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST))
            return
        }
        super.onMeasure(widthSpec, heightSpec)
    }

    fun setMaxHeight(height: Int) {
        // Non-positive values are ignored, so this method cannot remove a cap once one is set.
        if (height > 0) {
            maxHeight = height
            requestLayout()
            invalidate()
        }
    }
}
