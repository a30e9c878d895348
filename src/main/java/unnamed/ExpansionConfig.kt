package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.fenrivio.textrecognize.OcrResult
import com.fenrivio.textrecognize.datasource.CompleteResult

class ExpansionConfig {
    companion object {
        val TYPE_BLOCK = 1
        val TYPE_LINE = 2
        val TYPE_WORD = 3
        val TYPE_CHAR = 4
        /**
         * These are converted to pixels once, on first access to the companion.
         */
        val START_PADDING = TextViewUtils.dpToPx(4f)
        val BOTTOM_PADDING = TextViewUtils.dpToPx(4f)
        val TOP_PADDING = TextViewUtils.dpToPx(4f)
        val END_PADDING = TextViewUtils.dpToPx(4f)

        /** Expansion types of a block (HiTextBlock.expandType): grown to the left, to the right, downwards. */
        val blockType = TYPE_BLOCK
        val charType = TYPE_CHAR
        val lineType = TYPE_LINE
        fun typeLeft() = blockType
        fun typeRight() = charType
        fun typeBottom() = lineType

        /** How far a block's background crop reaches past each side of the block. */
        fun leftExpansion() = START_PADDING
        fun rightExpansion() = END_PADDING
        fun topExpansion() = TOP_PADDING
        fun bottomExpansion() = BOTTOM_PADDING
    }

    private val processor: BlockBackgroundPainter by lazy { BlurBlockBackground() }
    private val parser: TextBlockParser by lazy { DefaultTextBlockParser() }
    private val saver: TextBlockSaver by lazy { DefaultTextBlockSaver() }

    /** Fits each block's text, paints its background and grows blocks whose text is too small. */
    fun calculate(context: Context, drawType: Int, width: Int, height: Int, ocrResult: CompleteResult?, bitmap: Bitmap?) =
        processOcrResult(context, drawType, width, height, ocrResult, bitmap)

    fun processOcrResult(
        context: Context,
        originRotate: Int,
        displayRotate: Int,
        lang: Int,
        ocrResult: CompleteResult?,
        bitmap: Bitmap?
    ) {
        // The raw hiTextBlock is used when parsing throws or returns null.
        val result = runCatching {
            // the saver is created before the blocks are parsed
            saver
            parser.parse(ocrResult?.ocrResult?.hiTextBlock)
        }.getOrNull() ?: ocrResult?.ocrResult?.hiTextBlock

        // Processing and saving each run in their own runCatching, so a failure in one is dropped
        // without stopping the other or the result update.
        runCatching {
            bitmap?.let { processor.drawBlocks(context, originRotate, displayRotate, lang, result, bitmap) }
        }

        runCatching {
            saver.save(originRotate, displayRotate, lang, result)
        }

        // Only set when ocrResult is non-null; a null block list becomes an empty list.
        ocrResult?.ocrResult =
            OcrResult(
                result ?: arrayListOf(),
                ocrResult?.ocrResult?.serverBlock,
                ocrResult?.ocrResult?.ocrServerResult,
                ocrResult?.ocrResult?.ocrType
            )
    }
}
