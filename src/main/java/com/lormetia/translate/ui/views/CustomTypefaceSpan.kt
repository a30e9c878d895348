/*
 * Applies a typeface to text drawing and measuring, faking bold or italic when the previous
 * typeface had a style the new one lacks.
 */
package com.lormetia.translate.ui.views

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * 字体Style的TypefaceSpan
 */
class CustomTypefaceSpan protected constructor() : TypefaceSpan(null as String?) {
    @JvmField
    var typeface: Typeface? = null

    fun applyTypeface(paint: Paint, typeface: Typeface?) {
        val oldStyle: Int
        // A paint with no typeface, or a null new typeface, counts as normal style.
        val old: Typeface? = paint.typeface
        oldStyle = old?.style ?: Typeface.NORMAL
        // fake holds styles the old typeface had and the new one lacks; old BOLD_ITALIC with new
        // BOLD leaves ITALIC, so only the skew is set.
        val fake: Int = oldStyle and (typeface?.style ?: Typeface.NORMAL).inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }
}
