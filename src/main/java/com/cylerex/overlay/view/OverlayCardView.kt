/*
 * Card that hands Back key events to an optional callback: its Boolean result becomes the dispatch
 * result, and with no callback the event goes through normal CardView dispatch.
 */
package com.cylerex.overlay.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.cardview.widget.CardView
import unnamed.Logger

class OverlayCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    var setOnBackClickListener: (() -> Boolean)? = null
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        Logger.d("OverlayCardView","dispatchKeyEvent ${event?.keyCode}")
        // Both the press and the release of Back reach the callback.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            return setOnBackClickListener?.invoke()
                ?: super.dispatchKeyEvent(event)
        }
        return super.dispatchKeyEvent(event)
    }
}
