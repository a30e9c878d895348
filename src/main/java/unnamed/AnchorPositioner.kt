/*
 * Places a content box of a given size against the rectangle in anchorRect and reports the box's
 * center point. place() splits gravity into a horizontal and a vertical part, turns
 * offsetX/offsetY into signed translations, derives the center from the anchor edges, then stores
 * the resulting bounds. anchorRect must hold the anchor before place is called, for example
 * through setAnchorRect. The public fields left/top/right/bottom, centered and the resolved
 * gravities are rewritten by each place call and hold only the latest result.
 */
package unnamed

import android.graphics.Rect
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import androidx.core.view.GravityCompat

class AnchorPositioner {

    var offsetX: Int = 0
    var offsetY: Int = 0
    var centered = false
    var contentWidth: Float = 0f
    var contentHeight: Float = 0f
    var left: Int = 0
    var top: Int = 0
    var right: Int = 0
    var bottom: Int = 0
    var translationX: Int = 0
    var translationY: Int = 0
    val anchorRect: RectF = RectF()
    var gravity: Int = Gravity.LEFT or Gravity.TOP
    var insideAnchor = true
    var horizontalGravity: Int = Gravity.LEFT
    var verticalGravity: Int = Gravity.TOP

    /**
     * Computes the content's center point relative to [anchorRect] according to [gravity]
     * and reports it through [callback].
     */
    fun place(contentWidth: Float, contentHeight: Float, callback: (x: Int, y: Int) -> Unit) {
        this.contentWidth = contentWidth
        this.contentHeight = contentHeight
        var x: Int
        var y: Int
        // Resolves START/END to LEFT/RIGHT with layout direction LTR, so END always acts as
        // RIGHT here.
        val _horizontalGravity = Gravity.getAbsoluteGravity(gravity, View.LAYOUT_DIRECTION_LTR)
        val _verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
        // Offsets point inward from the anchored edge: with RIGHT gravity and offsetX = 10,
        // translationX becomes -10, so the content moves left.
        translationX = when (_horizontalGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.RIGHT, GravityCompat.END -> -offsetX
            else -> offsetX
        }

        // Only BOTTOM negates the offset; TOP, CENTER_VERTICAL and any other vertical value keep
        // offsetY as is.
        translationY = when (_verticalGravity) {
            Gravity.BOTTOM -> -offsetY
            else -> offsetY
        }

        when (_horizontalGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            // Centering ignores insideAnchor and contentWidth; the center sits at the anchor's
            // midpoint plus the translation.
            Gravity.CENTER_HORIZONTAL -> x = (anchorRect.left + anchorRect.width() / 2 + translationX).toInt()
            // Example: anchor right 100, contentWidth 40, translationX -10. With insideAnchor
            // false, x = 100 - 10 - 20 = 70 and the bounds are 50..90. With insideAnchor true, x =
            // 90 and the bounds are 70..110.
            Gravity.RIGHT, GravityCompat.END -> x = (anchorRect.right + translationX - if (!insideAnchor) contentWidth / 2 else 0f).toInt()
            else -> x = (anchorRect.left + translationX + (if (!insideAnchor) contentWidth / 2 else 0f)).toInt()
        }

        when (_verticalGravity) {
            Gravity.CENTER_VERTICAL -> y = (anchorRect.top + anchorRect.height() / 2 + translationY).toInt()
            // The vertical rule matches the horizontal one: when insideAnchor is false, half the
            // content height is subtracted, so the content's bottom edge lands on anchor.bottom +
            // translationY.
            Gravity.BOTTOM -> y = (anchorRect.bottom + translationY - if (!insideAnchor) contentHeight / 2 else 0f).toInt()
            else -> y = (anchorRect.top + translationY + if (!insideAnchor) contentHeight / 2 else 0f).toInt()
        }

        this.horizontalGravity = _horizontalGravity and Gravity.HORIZONTAL_GRAVITY_MASK
        this.verticalGravity = _verticalGravity
        // This is true only when both axes are centered; a one-axis center leaves it false.
        centered = (horizontalGravity == Gravity.CENTER_HORIZONTAL && verticalGravity == Gravity.CENTER_VERTICAL)
        // The bounds are the center plus or minus half the size, each truncated by toInt.
        left = (x - contentWidth / 2).toInt()
        right = (x + contentWidth / 2).toInt()
        top = (y - contentHeight / 2).toInt()
        bottom = (y + contentHeight / 2).toInt()
        // The callback runs after every field is updated, so it can read left/top/right/bottom and
        // the resolved gravities.
        callback(x, y)
    }


    fun setAnchorRect(rect: Rect) {
        anchorRect.set(rect)
    }
}
