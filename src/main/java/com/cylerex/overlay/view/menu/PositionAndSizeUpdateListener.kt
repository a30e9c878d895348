/*
 * On each animation frame, interpolates a view's start and top margins and grows its square size
 * from startSize to the menu's overlay width. The same fraction, together with the layer and the
 * direction, is then passed to the menu's enter progress before the layout is requested.
 */
package com.cylerex.overlay.view.menu

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref

internal class PositionAndSizeUpdateListener(
    private val startMargin: Ref.FloatRef,
    private val endMargin: Ref.FloatRef,
    private val startTop: Ref.FloatRef,
    private val endTop: Ref.FloatRef,
    private val startSize: Float,
    private val menu: FloatingMenu,
    private val view: View,
    private val layer: Int,
    private val enter: Boolean
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val currentMargin = startMargin.element + (endMargin.element - startMargin.element) * value
        val currentTop = startTop.element + (endTop.element - startTop.element) * value
        // The overlay width is read on every frame; for example, a startSize of 40, an overlay of
        // 200 and a fraction of 0.5 give 120.
        val currentSize = startSize + (menu.overlayWidth() - startSize) * value

        view.layoutParams?.let {
            if (it is ConstraintLayout.LayoutParams) {
                it.marginStart = currentMargin.toInt()
                it.leftMargin = currentMargin.toInt()
                it.marginEnd = 0
                it.rightMargin = 0
                it.topMargin = currentTop.toInt()
                // Width and height get the same value, which keeps the view square as it grows.
                it.width = currentSize.toInt()
                it.height = currentSize.toInt()
            }
        }
        menu.applyEnterProgress(value, layer, enter)
        view.requestLayout()
    }
}
