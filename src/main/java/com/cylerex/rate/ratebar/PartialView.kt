package com.cylerex.rate.ratebar

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.cylerex.translate.R

/**
 * One star of the rating bar: an empty star that shows a filled one over it when chosen.
 */
class PartialView(context: Context, size: Int) : FrameLayout(context) {

    /**
     * Told when the guidance animation of the bar has finished.
     */
    interface EndAnimListener {
        fun onEndAnim()
    }

    private val emptyView = ImageView(context).apply { setImageResource(R.drawable.hi_ic_star) }
    private val filledView = ImageView(context).apply { setImageResource(R.drawable.hi_ic_stared) }

    init {
        addView(emptyView, LayoutParams(size, size))
        addView(filledView, LayoutParams(size, size))
        setFilled(false)
    }

    fun setFilled(filled: Boolean) {
        filledView.visibility = if (filled) VISIBLE else INVISIBLE
    }

    /** Grows and shrinks the star once, then runs end. */
    fun pulse(end: () -> Unit) {
        animate().scaleX(1.3f).scaleY(1.3f).setDuration(150).withEndAction {
            animate().scaleX(1f).scaleY(1f).setDuration(150).withEndAction(end).start()
        }.start()
    }
}
