package unnamed

import com.fenrivio.textrecognize.HiTextBlock

/** Prepares OCR blocks for drawing; null when there is nothing to draw. */
interface TextBlockParser {
    fun parse(blocks: List<HiTextBlock>?): List<HiTextBlock>?
}
