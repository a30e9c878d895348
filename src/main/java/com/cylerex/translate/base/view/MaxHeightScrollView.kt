/*
 * A ScrollView whose height is capped at a maximum read from the maxHeight attribute, 200 px by
 * default.
 */
package com.cylerex.translate.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

import unnamed.StyleableResources

class MaxHeightScrollView : ScrollView {
    /**
     * This constructor has no XML attributes, so it uses the same 200 px default as init.
     */
    constructor(context: Context) : super(context) {
        setMaxHeight(200)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Although declared after the constructors, this initializer runs before their bodies, so the
     * value they set is kept.
     */
    private var mMaxHeight = 0
    private fun init(context: Context, attrs: AttributeSet?) {
        attrs ?: return
        val array = context.obtainStyledAttributes(attrs, StyleableResources.MaxHeightScrollView_1)
        try {
            // The default is in pixels, not dp, so it doesn't scale with screen density.
            val maxHeight = array.getDimensionPixelSize(
                StyleableResources.MaxHeightScrollView_1_maxHeight, 200
            )
            setMaxHeight(maxHeight)
        } finally {
            array.recycle()
        }
    }

    private fun setMaxHeight(maxHeight: Int) {
        mMaxHeight = maxHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is replaced, not combined: with the default cap, 500 px of
        // content measures to 200 px and scrolls, while 120 px of content stays 120.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST)
        )
    }

}
