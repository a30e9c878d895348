/*
 * A FrameLayout that lets its owner intercept the Back key. On a Back release it asks the optional
 * setOnBackClickListener lambda first, and uses normal key dispatch when no lambda is set.
 */
package com.cylerex.inner.media.projection.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout

class OverlayView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    var setOnBackClickListener: (() -> Boolean)? = null

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Back key-down events and all other keys go straight to super; only the Back key's up
        // action is intercepted.
        return if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // A null listener yields null, so the elvis falls through to super. A listener
            // returning false is non-null, so super is skipped and false is returned.
            setOnBackClickListener?.invoke() ?: super.dispatchKeyEvent(event)
        } else super.dispatchKeyEvent(event)
    }
}
