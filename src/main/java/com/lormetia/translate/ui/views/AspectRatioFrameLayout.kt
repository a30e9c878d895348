/*
 * Forces the layout's height from its width. Height is width divided by aspectRatio and is passed
 * to FrameLayout as an exact size. The ratio defaults to 0.73, can be set by the aspect_ratio
 * attribute, or can be changed later with setAspectRatio, which remeasures. For example, a 730px
 * width gives a 1000px height.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import unnamed.AspectStyleable

class AspectRatioFrameLayout : FrameLayout {

    private var aspectRatio = 0.73f

    constructor(context: Context) : super(context) {
        init(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Without attributes, the default ratio of 0.73 is kept.
        if (attrs == null) {
            return
        }
        val array = context.obtainStyledAttributes(
            attrs,
            AspectStyleable.AspectRatioFrameLayout
        )
        aspectRatio = array.getFloat(AspectStyleable.AspectRatioFrameLayout_aspect_ratio, 0.73f)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    fun setAspectRatio(aspectRatio: Float) {
        this.aspectRatio = aspectRatio
        this.requestLayout()
    }

}
