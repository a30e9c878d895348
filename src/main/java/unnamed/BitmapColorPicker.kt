package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette

/**
 * Text colour for a translated block drawn over a piece of the screenshot: black on a light
 * background, white on a dark one, judged by the dominant colour of the bitmap (or of region).
 */
object BitmapColorPicker {
    fun pickTextColor(bitmap: Bitmap?, region: Rect?): Int {
        if (bitmap == null || bitmap.isRecycled) return Color.BLACK
        val builder = Palette.from(bitmap)
        region?.let { builder.setRegion(it.left, it.top, it.right, it.bottom) }
        val background = builder.generate().dominantSwatch?.rgb ?: return Color.BLACK
        return if (ColorUtils.calculateLuminance(background) > 0.5) Color.BLACK else Color.WHITE
    }
}
