package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.util.Log
import androidx.palette.graphics.Palette

object ColorUtils {
    @JvmStatic
    fun getContrastTextColor(bitmap: Bitmap, rect: Rect?): Int {
        val builder = Palette.from(bitmap)
        builder.clearFilters()
        // Without a rect no region is set on the builder.
        if (rect != null) {
            builder.setRegion(rect.left, rect.top, rect.right, rect.bottom)
        }
        val generate = builder.generate()
        val dominantColor = generate.getDominantColor(Color.GRAY)
        Log.i("SkyFull", "dominantColor:" + dominantColor)
        Log.i("SkyFull", "calculateLuminance:" + ColorMath.calculateLuminance(dominantColor))
        // Luminance of 0.5 or more gets black text, lower gets white. Gray is used when no
        // dominant color is found.
        return if (ColorMath.calculateLuminance(dominantColor) >= 0.5) {
            //明亮 选择黑色
            Color.BLACK
        } else {
            Color.WHITE
        }
    }

    /** A colour given as "#RRGGBB", "#AARRGGBB" or a name; transparent when it is missing or unknown. */
    fun parseColor(color: String?): Int = colorFromName(color, Color.TRANSPARENT)

    /** As parseColor, with fallback for a missing or unknown colour. */
    fun colorFromName(name: String?, fallback: Int): Int =
        name?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: fallback
}
