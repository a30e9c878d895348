/*
 * Forwards measure and draw to an inner Measurable2 that IndicatorFactory builds from a
 * ShadowStyle. The constructor and updateIndicatorOptions both replace that inner drawer through
 * resetDrawer, so the lateinit field is set before any forwarded call, and onLayout does nothing.
 */
package unnamed

import android.graphics.Canvas

/**
 * 委托模式
 *
 */
class IndicatorDelegate : Measurable2 {

    lateinit var mIDrawer: Measurable2

    constructor(indicatorOptions: ShadowStyle) {
        resetDrawer(indicatorOptions)
    }

    fun resetDrawer(indicatorOptions: ShadowStyle) {
        mIDrawer = IndicatorFactory.createIndicator(indicatorOptions)
    }

    fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {

    }

    override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): BaseIndicatorDrawer.IndicatorBounds {
        return mIDrawer.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun draw(canvas: Canvas) {
        mIDrawer.draw(canvas)
    }

    fun updateIndicatorOptions(indicatorOptions: ShadowStyle) {
        resetDrawer(indicatorOptions)
    }

}
