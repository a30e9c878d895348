/*
 * Draws the indicator as a rounded rectangle with corner radii rx and ry.
 */
package unnamed

import android.graphics.Canvas

/**
 * 圆角矩形指示器
 */
class RoundRectDrawer(indicatorOptions: ShadowStyle) :
    IndicatorDrawer(indicatorOptions) {

    override fun drawShape(canvas: Canvas, rx: Float, ry: Float) {
        canvas.drawRoundRect(rect, rx, ry, paint)
    }
}
