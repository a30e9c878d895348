/*
 * On each animation frame, moves a view's start and top margins from integer starts to float ends
 * and shrinks its square size from the menu's overlay width down to endSize. The menu's enter
 * progress gets the inverted fraction, so it falls from 1 to 0 as the animation plays.
 */
package com.cylerex.overlay.view.menu

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref

internal class ResizeFadeUpdateListener(
    private val startMargin: Ref.IntRef,
    private val endMargin: Ref.FloatRef,
    private val startTop: Ref.IntRef,
    private val endTop: Ref.FloatRef,
    private val menu: FloatingMenu,
    private val endSize: Float,
    private val view: View,
    private val layer: Int,
    private val enter: Boolean
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val currentMargin = startMargin.element + (endMargin.element - startMargin.element) * value
        val currentTop = startTop.element + (endTop.element - startTop.element) * value
        val inv = 1f - value // Reversed progress

        // Resize from the overlay width down to endSize.
        val currentSize = (menu.overlayWidth() - (menu.overlayWidth() - endSize) * value)

        view.layoutParams?.let {
            if (it is ConstraintLayout.LayoutParams) {
                it.marginStart = currentMargin.toInt()
                it.leftMargin = currentMargin.toInt()
                it.marginEnd = 0
                it.rightMargin = 0
                it.topMargin = currentTop.toInt()
                it.width = currentSize.toInt()
                it.height = currentSize.toInt()
            }
        }
        // The inverted fraction is passed here, unlike the grow listener, which passes the raw
        // fraction.
        menu.applyEnterProgress(inv, layer, enter)
        view.requestLayout()
    }
}
