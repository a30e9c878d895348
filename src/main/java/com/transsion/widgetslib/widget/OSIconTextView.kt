/*
 * A text view that draws icon glyphs from a bundled font asset, centered and clickable, with a
 * color state list. Construction sets these defaults and reads a default pixel size, which
 * onMeasure uses to make the view a fixed square when neither dimension has an exact size.
 */
package com.transsion.widgetslib.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import unnamed.ColorRes
import unnamed.DimenRes

/**
 * Font icon textview
 */
class OSIconTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : TextView(context, attributeSet, defStyleAttr, defStyleRes) {
    private var mDefaultSize = 0
    private fun init(context: Context, attributeSet: AttributeSet?) {
        typeface = Typeface.createFromAsset(context.assets, TTF_RES)
        isClickable = true
        setTextColor(context.getColorStateList(ColorRes.os_icon_color))
        mDefaultSize = context.resources.getDimensionPixelSize(DimenRes.os_icon_textview_default_size)
        gravity = Gravity.CENTER
        // Only android:textSize is read. getValue returns false when the layout leaves it out, and
        // only then is the 24dp default applied, so a size set in the layout wins.
        val obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, intArrayOf(android.R.attr.textSize))
        val typedValue = TypedValue()
        val hasTextSize = obtainStyledAttributes.getValue(0, typedValue)
        obtainStyledAttributes.recycle()
        if (!hasTextSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSpec = widthMeasureSpec
        var heightSpec = heightMeasureSpec
        // When both modes are AT_MOST or UNSPECIFIED, as with wrap_content on both sides, the view
        // becomes mDefaultSize by mDefaultSize. If either side is EXACTLY, both specs pass through
        // unchanged.
        if ((MeasureSpec.getMode(widthSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED) && (MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED)) {
            widthSpec = MeasureSpec.makeMeasureSpec(mDefaultSize, MeasureSpec.EXACTLY)
            heightSpec = MeasureSpec.makeMeasureSpec(mDefaultSize, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthSpec, heightSpec)
    }

    companion object {
        val TTF_RES = "oscommonicon.ttf"
        const val DEFAULT_TEXT_SIZE = 24f
    }

    init {
        init(context, attributeSet)
    }
}
