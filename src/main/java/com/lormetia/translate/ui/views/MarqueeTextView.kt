/*
 * Keeps the text on a single line and always reports itself as focused, so TextView treats it as
 * focused for features such as marquee scrolling without it holding real focus.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView : AppCompatTextView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context, attrs, defStyle
    ) {
        isSingleLine = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun isFocused(): Boolean {
        return true
    }

    override fun isSelected(): Boolean {
        return super.isSelected()
    }
}
