package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF

/**
 * Rounds the corners of the view below it: paints the background colour outside a rectangle of
 * its bounds whose corners have the given radii (pixels).
 */
class RoundRectDrawable : FilterDrawable() {
    private val radii = FloatArray(8)
    private val path = Path()

    init {
        paint.color = Color.BLACK
    }

    fun setCorners(topLeft: Int, topRight: Int, bottomLeft: Int, bottomRight: Int) {
        floatArrayOf(topLeft.toFloat(), topRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat())
            .forEachIndexed { i, r -> radii[i * 2] = r; radii[i * 2 + 1] = r }
        invalidateSelf()
    }

    fun setBackgroundColor(color: Int) {
        paint.color = color
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        path.reset()
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(rect, Path.Direction.CW)
        path.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.drawPath(path, paint)
    }
}
