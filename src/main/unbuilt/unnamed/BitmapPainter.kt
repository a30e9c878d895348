/*
 * Compose Painter that draws a source rectangle of an image scaled to the draw area, applying
 * alpha and a color filter taken from the Painter callbacks. The rectangle is checked once at
 * construction, and the intrinsic size reported to layout equals srcSize.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * [Painter] implementation which draws an [ImageBitmap] into the provided canvas.
 */
class BitmapPainter(
    private val image: CameraDevice2,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : Painter() {

    /**
     * Alpha and colorFilter are stored here because applyAlpha and applyColorFilter return true,
     * which tells Painter that this painter applies them itself in onDraw.
     */
    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null
    internal var filterQuality: ImportanceLevel = ImportanceLevel.low
    /**
     * Computed in the initializer, so an invalid rectangle throws IllegalArgumentException as soon
     * as the painter is built.
     */
    private val packedIntrinsicSize: IntSize = validateSize(srcOffset, srcSize)

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override val intrinsicSize: Size get() = packedIntrinsicSize.toSize()

    /**
     * The destination size is the draw scope size rounded to whole pixels; for example, 100.5 by
     * 40.4 becomes 101 by 40.
     */
    override fun DrawScope.onDraw() {
        drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = IntSize(
                Math.round(size.width),
                Math.round(size.height)
            ),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    /**
     * Alpha and colorFilter are not compared, so two painters that differ only in them are equal;
     * hashCode uses the same four fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false
        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(" +
            "image=$image, " +
            "srcOffset=${srcOffset}, " +
            "srcSize=$srcSize, " +
            "filterQuality=${filterQuality}" +
        ")"
    }

    // The source rectangle must lie within the image bounds.
    private fun validateSize(offset: IntOffset, size: IntSize): IntSize {
        // Checks that offset and size are non-negative and that the width and height fit within
        // the image's width and height.
        require(
            offset.x >= 0 && offset.y >= 0 && size.width >= 0 && size.height >= 0 &&
                size.width <= image.width && size.height <= image.height
        )
        return size
    }
}
