package unnamed

import android.graphics.Point
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * Measures of a text box given by its corner points in order (top-left, top-right, bottom-right,
 * bottom-left), which may be rotated: its centre, its side lengths and whether it holds a point.
 */
object PointBounds {

    fun centerX(points: List<Point>): Float = points.map { it.x }.average().toFloat()

    fun centerY(points: List<Point>): Float = points.map { it.y }.average().toFloat()

    /** The length of the top side. */
    fun width(points: List<Point>): Int = distance(points[0], points[1])

    /** The length of the right side. */
    fun height(points: List<Point>): Int = distance(points[1], points[2])

    /** Whether (x, y) lies inside the polygon of the points; false without points. */
    fun contains(points: List<Point>?, x: Int, y: Int): Boolean {
        if (points == null || points.size < 3) return false
        var inside = false
        var j = points.size - 1
        for (i in points.indices) {
            val a = points[i]
            val b = points[j]
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x).toDouble() * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside
            }
            j = i
        }
        return inside
    }

    private fun distance(a: Point, b: Point): Int =
        hypot((b.x - a.x).toDouble(), (b.y - a.y).toDouble()).roundToInt()
}
