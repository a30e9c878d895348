package unnamed

import android.graphics.Rect

/** Where a touched point lies in a recognized text block. */
object RectUtils {
    /** The point is in the block, edges included. */
    fun containsPoint(rect: Rect, x: Int, y: Int): Boolean =
        x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom

    /** [y] lies in the upper half of the block (nearer its first line). */
    fun isNearByTop(rect: Rect, y: Int): Boolean = y - rect.top <= rect.bottom - y
}
