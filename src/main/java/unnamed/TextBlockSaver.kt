package unnamed

import com.fenrivio.textrecognize.HiTextBlock

/** Keeps the text of OCR blocks readable inside a canvas of the given size. */
interface TextBlockSaver {
    fun save(mode: Int, canvasWidth: Int, canvasHeight: Int, blocks: List<HiTextBlock>?)
}
