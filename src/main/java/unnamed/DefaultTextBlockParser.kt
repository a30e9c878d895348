package unnamed

import android.graphics.Point
import android.text.TextPaint
import com.fenrivio.textrecognize.HiTextBlock

/**
 * Gives each block the largest font size (and line count) at which its translation, or its text
 * when untranslated, fits inside the block's own bounds.
 */
class DefaultTextBlockParser : TextBlockParser {
    override fun parse(blocks: List<HiTextBlock>?): List<HiTextBlock>? {
        blocks ?: return null
        for (block in blocks) {
            val points = block.points ?: continue
            if (points.size >= 4) fitText(block, points)
        }
        return blocks
    }

    companion object {
        /** Sets block.fontSize and block.maxLines for its text laid out in [points]; false when nothing was measured. */
        fun fitText(block: HiTextBlock, points: List<Point>): Boolean {
            val text = block.translation?.takeIf { it.isNotEmpty() } ?: block.text
            val width = PointBounds.width(points).toFloat()
            val height = PointBounds.height(points).toFloat()
            if (text.isEmpty() || width <= 0f || height <= 0f) return false
            var fitted = false
            BlockLayoutConfig.calculateTextSize(TextPaint(TextPaint.ANTI_ALIAS_FLAG), text, width, height) { _, fontSize, countLine ->
                block.fontSize = fontSize
                block.maxLines = countLine
                fitted = true
            }
            return fitted
        }
    }
}
