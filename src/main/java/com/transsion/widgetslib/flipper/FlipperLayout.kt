package com.transsion.widgetslib.flipper

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.transsion.widgetslib.R

/**
 * A page flipper: a ViewPager2 over the pages, with a stub below it for the row of page dots
 * (inflateLayoutDot). In cyclic mode the first and last pages are the wrap-around copies.
 */
class FlipperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val viewPager = ViewPager2(context)
    var isCyclic = false

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(
            ViewStub(context).apply {
                id = R.id.stubDots
                layoutResource = R.layout.os_flipper_dots
            },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        )
    }
}
