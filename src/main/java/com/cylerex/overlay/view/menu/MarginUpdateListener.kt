/*
 * Moves a view's ConstraintLayout start and top margins along a straight line between start and
 * end values on each animator frame, then asks for a new layout.
 */
package com.cylerex.overlay.view.menu

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref

class MarginUpdateListener(
    private val startMargin: Ref.IntRef,
    private val endMargin: Ref.FloatRef,
    private val startTop: Ref.IntRef,
    private val endTop: Ref.FloatRef,
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // The animated value must be a Float, or the cast above throws; for example, a start of 0,
        // an end of 100 and a fraction of 0.25 give 25.
        val currentMargin = startMargin.element + (endMargin.element - startMargin.element) * value
        val currentTop = startTop.element + (endTop.element - startTop.element) * value

        view.layoutParams?.let {
            if (it is ConstraintLayout.LayoutParams) {
                it.marginStart = currentMargin.toInt()
                it.leftMargin = currentMargin.toInt()
                // End and right margins are cleared so that only the start margin sets the
                // horizontal position.
                it.marginEnd = 0
                it.rightMargin = 0
                it.topMargin = currentTop.toInt()
            }
        }
        view.requestLayout()
    }
}
