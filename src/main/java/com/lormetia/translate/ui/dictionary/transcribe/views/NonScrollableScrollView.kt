/*
 * A ScrollView whose touch overrides both return false, so it never intercepts or consumes
 * touches. Its children still get them, and scrolling can only be driven from code.
 */
package com.lormetia.translate.ui.dictionary.transcribe.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

internal class NonScrollableScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

}
