package unnamed

import android.graphics.Bitmap
import android.media.Image

/**
 * A screen capture frame (ImageReader, PixelFormat.RGBA_8888) as a Bitmap of the image's own size:
 * the row padding that the reader adds past the width is cropped off.
 */
fun Image.toBitmap(): Bitmap {
    val plane = planes[0]
    val pixelStride = plane.pixelStride
    val rowPadding = plane.rowStride - pixelStride * width
    val padded = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888)
    padded.copyPixelsFromBuffer(plane.buffer.rewind())
    if (padded.width == width) return padded
    return Bitmap.createBitmap(padded, 0, 0, width, height).also { padded.recycle() }
}
