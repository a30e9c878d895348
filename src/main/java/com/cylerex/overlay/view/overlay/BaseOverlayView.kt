package com.cylerex.overlay.view.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout

/** Root of the floating result cards: the back key goes to the listener set here, which consumes it by returning true. */
open class BaseOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var onBackClickListener: (() -> Boolean)? = null

    fun setSetOnBackClickListener(listener: () -> Boolean) {
        onBackClickListener = listener
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP &&
            onBackClickListener?.invoke() == true
        ) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
