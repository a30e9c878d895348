/*
 * Picks small-text blocks in save, then expand works out up to three larger upright rectangles for
 * each and tries them in turn. It measures each space against the other blocks' bounding boxes and
 * the canvas edges, keeping a gap from the layout config. DefaultTextBlockParser.fitText sizes the
 * text for a rectangle and can leave fontSize and maxLines changed on the block. So expand saves
 * both first and writes them back when no rectangle brings the text up to readableSize.
 */
package unnamed

import android.graphics.Point
import com.fenrivio.textrecognize.HiTextBlock
import kotlin.math.abs
import kotlin.math.min

/**
 * Grows an upright block whose text only fits below a readable size into the free room beside it
 * (right, then below, then left; never over another block or past the canvas), records each
 * candidate (expandRightPoints, expandBottomPoints, expandLeftPoints) and keeps the first in which
 * the text reaches the readable size as expandPoints with its expandType.
 */
class DefaultTextBlockSaver : TextBlockSaver {
    /**
     * 10 dp in pixels from the system density, worked out on first use.
     */
    private val readableSize by lazy { 10f.dp2px }

    override fun save(mode: Int, canvasWidth: Int, canvasHeight: Int, blocks: List<HiTextBlock>?) {
        blocks ?: return
        for (block in blocks) {
            val points = block.points ?: continue
            // Needs a quadrilateral, a tilt within 5 degrees either way, and some translation to
            // lay out.
            if (points.size < 4 || abs(block.angle) > 5f || block.translation.isNullOrEmpty()) continue
            // Text already at or above the readable size needs no more room.
            if (block.fontSize >= readableSize) continue
            expand(block, points, blocks, canvasWidth, canvasHeight)
        }
    }

    private fun expand(block: HiTextBlock, points: List<Point>, blocks: List<HiTextBlock>, canvasWidth: Int, canvasHeight: Int) {
        val left = QuadGeometry.minX(points)
        val top = QuadGeometry.minY(points)
        val right = QuadGeometry.maxX(points)
        val bottom = QuadGeometry.maxY(points)
        val gap = BlockLayoutConfig.edgeOffset()
        // Compared by identity, so only this block is dropped; blocks with fewer than four points
        // are left out, which keeps the `!!` from failing.
        val others = blocks.filter { it !== block && (it.points?.size ?: 0) >= 4 }.map { it.points!! }
        // Rows share part of this block's vertical span and can block sideways growth; columns
        // share part of its horizontal span and can block downward growth.
        val rows = others.filter { QuadGeometry.minY(it) < bottom && QuadGeometry.maxY(it) > top }
        val columns = others.filter { QuadGeometry.minX(it) < right && QuadGeometry.maxX(it) > left }

        // The nearest left edge of a row block at or past this right edge. With no such block it
        // is the canvas width, or the current right edge when the width is not positive, which
        // allows no growth.
        var limit = rows.map { QuadGeometry.minX(it) }.filter { it >= right }.minOrNull() ?: if (canvasWidth > 0) canvasWidth else right
        // Grows by at most the block's own width. Example: left 100, right 200, a neighbour at 260
        // and a gap of 8 give min(252, 300) = 252.
        val newRight = min(limit - gap, right + (right - left))
        // Set only when the edge actually moves right.
        if (newRight > right) block.expandRightPoints = rect(left, top, newRight, bottom)
        limit = columns.map { QuadGeometry.minY(it) }.filter { it >= bottom }.minOrNull() ?: if (canvasHeight > 0) canvasHeight else bottom
        val newBottom = min(limit - gap, bottom + (bottom - top))
        if (newBottom > bottom) block.expandBottomPoints = rect(left, top, right, newBottom)
        // The rightmost right edge of a row block at or before this left edge, or 0 for the canvas
        // edge.
        limit = rows.map { QuadGeometry.maxX(it) }.filter { it <= left }.maxOrNull() ?: 0
        // Example: left 100, right 200, nothing to the left and a gap of 8 give maxOf(8, 0) = 8.
        val newLeft = maxOf(limit + gap, left - (right - left))
        if (newLeft < left) block.expandLeftPoints = rect(newLeft, top, right, bottom)

        // Kept so a failed fit can be undone.
        val fontSize = block.fontSize
        val maxLines = block.maxLines
        val candidates = listOf(
            block.expandRightPoints to ExpansionConfig.typeRight(),
            block.expandBottomPoints to ExpansionConfig.typeBottom(),
            block.expandLeftPoints to ExpansionConfig.typeLeft()
        )
        // Tried in the order right, bottom, left, and the first that works wins.
        for ((candidate, type) in candidates) {
            candidate ?: continue
            // fitText must succeed and also leave the font at the readable size or larger.
            if (DefaultTextBlockParser.fitText(block, candidate) && block.fontSize >= readableSize) {
                block.expandPoints = candidate
                block.expandType = type
                return
            }
        }
        // No candidate worked, so the sizes the fitting attempts changed are restored.
        block.fontSize = fontSize
        block.maxLines = maxLines
    }

    /**
     * Corners go clockwise from the top-left, four points as the other blocks use.
     */
    private fun rect(left: Int, top: Int, right: Int, bottom: Int): List<Point> =
        listOf(Point(left, top), Point(right, top), Point(right, bottom), Point(left, bottom))
}
