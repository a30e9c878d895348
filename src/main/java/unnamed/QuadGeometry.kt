/*
 * Computes the axis-aligned bounds of four-point quads and builds rotated, margin-widened quads
 * from a block of points. The bounds helpers read only indices 0 to 3, so shorter lists throw.
 * rotatedQuad takes the block's center and size from PointBounds, pushes each corner out by its
 * margins, then rotates it with rotatePoint.
 */
package unnamed

import android.graphics.Point
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

object QuadGeometry {

    /**
     * Each bound reads exactly the first four entries, and any extra points are ignored.
     */
    fun minX(points: List<Point>): Int = minOf(minOf(points[0].x, points[1].x), minOf(points[2].x, points[3].x))

    fun maxX(points: List<Point>): Int = maxOf(maxOf(points[0].x, points[1].x), maxOf(points[2].x, points[3].x))

    fun minY(points: List<Point>): Int = minOf(minOf(points[0].y, points[1].y), minOf(points[2].y, points[3].y))

    fun maxY(points: List<Point>): Int = maxOf(maxOf(points[0].y, points[1].y), maxOf(points[2].y, points[3].y))

    // Rotates (x, y) around (cx, cy) by the given angle in degrees.
    fun rotatePoint(x: Int, y: Int, cx: Int, cy: Int, angle: Float): Point {
        // Degrees become radians, so 90 gives PI/2 and 180 gives PI.
        val theta = angle * PI / 180.0
        val cosTheta = cos(theta)
        val sinTheta = sin(theta)
        val translatedX = (x - cx).toDouble()
        val translatedY = (y - cy).toDouble()

        // The offset is rotated, then shifted back by the pivot, and toInt truncates toward zero,
        // so rotating (10, 0) by 90 about the origin gives about (6e-16, 10), stored as (0, 10).
        return Point(
            (translatedX * cosTheta - translatedY * sinTheta + cx).toInt(),
            (translatedX * sinTheta + translatedY * cosTheta + cy).toInt(),
        )
    }

    // Builds the block's rectangle widened by the given margins and rotated around the block's center.
    fun rotatedQuad(
        block: List<Point>,
        angle: Float,
        minAdaptiveX: Float,
        minAdaptiveY: Float,
        maxAdaptiveX: Float,
        maxAdaptiveY: Float,
    ): List<Point> {
        // The center is truncated to whole pixels first and serves as the single pivot for all
        // four corners.
        val centerX = PointBounds.centerX(block).toInt()
        val centerY = PointBounds.centerY(block).toInt()
        val halfWidth = PointBounds.width(block) / 2.0
        val halfHeight = PointBounds.height(block) / 2.0

        return ArrayList<Point>().apply {
            // Corners run left/high-y, right/high-y, right/low-y, left/low-y. minAdaptiveX widens
            // the left edge, maxAdaptiveX the right, minAdaptiveY the high-y edge and maxAdaptiveY
            // the low-y edge.
            add(
                rotatePoint(
                    (centerX - halfWidth - minAdaptiveX).toInt(),
                    (centerY + halfHeight + minAdaptiveY).toInt(),
                    centerX,
                    centerY,
                    angle,
                ),
            )
            add(
                rotatePoint(
                    (centerX + halfWidth + maxAdaptiveX).toInt(),
                    (centerY + halfHeight + minAdaptiveY).toInt(),
                    centerX,
                    centerY,
                    angle,
                ),
            )
            add(
                rotatePoint(
                    (centerX + halfWidth + maxAdaptiveX).toInt(),
                    (centerY - halfHeight - maxAdaptiveY).toInt(),
                    centerX,
                    centerY,
                    angle,
                ),
            )
            add(
                rotatePoint(
                    (centerX - halfWidth - minAdaptiveX).toInt(),
                    (centerY - halfHeight - maxAdaptiveY).toInt(),
                    centerX,
                    centerY,
                    angle,
                ),
            )
        }
    }
}
