package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import java.io.File
import java.io.FileOutputStream

/** Cropping, rotating, scaling and saving of bitmaps. */
object BitmapUtils {
    /** The [width] x [height] area at ([x], [y]), kept inside the bitmap; null when it is empty. */
    @JvmStatic
    fun cropBitmap(bitmap: Bitmap, x: Int, y: Int, width: Int, height: Int, filter: Boolean): Bitmap? {
        val left = x.coerceIn(0, bitmap.width)
        val top = y.coerceIn(0, bitmap.height)
        val w = width.coerceAtMost(bitmap.width - left)
        val h = height.coerceAtMost(bitmap.height - top)
        if (w <= 0 || h <= 0) return null
        return Bitmap.createBitmap(bitmap, left, top, w, h, null, filter)
    }

    @JvmStatic
    fun crop(bitmap: Bitmap, x: Int, y: Int, width: Int, height: Int, filter: Boolean): Bitmap? =
        cropBitmap(bitmap, x, y, width, height, filter)

    /** A [width] x [height] bitmap of the area centred on ([centerX], [centerY]), turned by [angle] degrees. */
    @JvmStatic
    fun crop(bitmap: Bitmap, width: Int, height: Int, centerX: Float, centerY: Float, angle: Float): Bitmap =
        transformBitmap(bitmap, width, height, centerX, centerY, angle, 1f)

    @JvmStatic
    fun cropRotated(bitmap: Bitmap, width: Int, height: Int, centerX: Float, centerY: Float, angle: Float): Bitmap =
        transformBitmap(bitmap, width, height, centerX, centerY, angle, 1f)

    /**
     * A [width] x [height] bitmap showing the source around ([centerX], [centerY]), rotated by
     * [angle] degrees and scaled by [scale], the centre point landing in the middle.
     */
    @JvmStatic
    fun transformBitmap(
        bitmap: Bitmap,
        width: Int,
        height: Int,
        centerX: Float,
        centerY: Float,
        angle: Float,
        scale: Float
    ): Bitmap {
        val out = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val matrix = Matrix()
        matrix.postTranslate(-centerX, -centerY)
        matrix.postRotate(-angle)
        matrix.postScale(scale, scale)
        matrix.postTranslate(width / 2f, height / 2f)
        Canvas(out).drawBitmap(bitmap, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return out
    }

    /** A tenth-size copy of [bitmap], blurred so that no word in it shows, to lay behind text; null when there is none. */
    @JvmStatic
    fun createBackground(context: Context, bitmap: Bitmap?, recycleSource: Boolean): Bitmap? =
        BitmapUtils2.blurBitmap(context, bitmap, recycleSource)

    /** Writes [bitmap] to [file] as PNG; false when that fails. */
    @JvmStatic
    fun saveToFile(bitmap: Bitmap, file: File): Boolean = try {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    } catch (e: Exception) {
        false
    }

    /** Writes [bitmap] to [file] as JPEG at full quality. */
    @JvmStatic
    fun savePictureToPQ(bitmap: Bitmap, file: File): Boolean = try {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    } catch (e: Exception) {
        false
    }
}
