package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.fenrivio.textrecognize.HiTextBlock

/** Paints the background (bgBM) and text colour of OCR blocks from the source bitmap. */
interface BlockBackgroundPainter {
    fun drawBlocks(ctx: Context, mode: Int, canvasWidth: Int, canvasHeight: Int, blocks: List<HiTextBlock>?, srcBm: Bitmap)
}
