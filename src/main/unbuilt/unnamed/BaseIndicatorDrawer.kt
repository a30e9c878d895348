/*
 * Measures an indicator from ShadowStyle options. measure first derives sliderStart and sliderEnd
 * from offsetX and offsetY. It then fills one reused IndicatorBounds with indicatorSpan and
 * totalExtent. totalExtent reads the slider values, so it reflects only the latest measure call.
 */
package unnamed

import android.animation.ArgbEvaluator
import android.graphics.Paint

abstract class BaseIndicatorDrawer(
    val mIndicatorOptions: ShadowStyle,
) : Measurable2 {

    var sliderStart = 0f
        private set

    var sliderEnd = 0f
        private set

    val paint = Paint().apply { isAntiAlias = true }

    private val bounds = IndicatorBounds()

    val isSingleValue get() = mIndicatorOptions.offsetX == mIndicatorOptions.offsetY

    var argbEvaluator: ArgbEvaluator? = null

    init {
        val shapeType = mIndicatorOptions.shapeType
        if (shapeType == 4 || shapeType == 5) {
            argbEvaluator = ArgbEvaluator()
        }
    }

    open val indicatorSpan: Int get() = mIndicatorOptions.blurRadius.toInt() + 3

    val totalExtent: Int
        get() {
            // With innerColor 3, gapCount is 2, and the result is radius * 2 + sliderStart + 2 *
            // sliderEnd, truncated, plus 6.
            val gapCount = (mIndicatorOptions.innerColor - 1).toFloat()
            return (mIndicatorOptions.radius * gapCount + sliderStart + gapCount * sliderEnd).toInt() + 6
        }

    override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): IndicatorBounds {
        sliderStart = RangeFactory.computeSliderStart(mIndicatorOptions.offsetX, mIndicatorOptions.offsetY)
        sliderEnd = RangeFactory.computeSliderEnd(mIndicatorOptions.offsetX, mIndicatorOptions.offsetY)

        // With backgroundColor 1, indicatorSpan is stored first, otherwise totalExtent is. The
        // same bounds object is returned on every call.
        if (mIndicatorOptions.backgroundColor == 1) {
            bounds.set(indicatorSpan, totalExtent)
        } else {
            bounds.set(totalExtent, indicatorSpan)
        }
        return bounds
    }

    inner class IndicatorBounds {

        var right = 0
            private set
        var left = 0
            private set

        fun set(right: Int, left: Int) {
            this.right = right
            this.left = left
        }
    }

    companion object
}
