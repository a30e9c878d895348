/*
 * Caps the measured height of a vertical list at a pixel value read from XML styleable attributes.
 * The cap is read once in init, and every measure pass then swaps in an AT_MOST spec of that
 * value.
 */
package com.lormetia.translate.ui.grammar.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager

import unnamed.Styleables

@Keep
class MaxHeightLLManager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    private var maxHeight = 0
    // Measure the list at most maxHeight tall, whatever height spec was passed in
    override fun setMeasuredDimension(childrenBounds: Rect, wSpec: Int, hSpec: Int) {
        // With maxHeight 300, children spanning 500 px measure 300 tall, while children spanning
        // 120 px stay 120.
        val maxHeightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        super.setMeasuredDimension(childrenBounds, wSpec, maxHeightSpec)
    }

    init {
        context.obtainStyledAttributes(attrs, Styleables.MaxHeightLLManager, defStyleAttr, defStyleRes).run {
            // Index 0 of the styleable array, defaulting to 0. Without the attribute the cap is 0,
            // so the list measures zero tall.
            maxHeight = getDimensionPixelOffset(0, 0)
            recycle()
        }
    }
}
