package com.cylerex.overlay.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Root view of the floating ball's window (layout_floating). */
class FloatingContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object
}
