package unnamed

import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

/**
 * Colour arithmetic: packed ARGB integers, and sRGB Compose colours as their packed long value
 * (the ARGB in the upper 32 bits).
 */
object ColorMath {
    /** [baseColor] with its alpha replaced by [alpha] (0..1). */
    @JvmStatic
    fun withAlpha(baseColor: Int, alpha: Float): Int {
        val a = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        return (baseColor and 0x00FFFFFF) or (a shl 24)
    }

    @JvmStatic
    fun calculateLuminance(color: Int): Double = ColorUtils.calculateLuminance(color)

    /** The Compose colour of an ARGB value, as its packed value. */
    @JvmStatic
    fun fromArgb(argb: Long): Long = (argb and 0xFFFFFFFFL) shl 32

    /** [foreground] composited over [background], both packed sRGB Compose colours. */
    @JvmStatic
    fun compositeOver(foreground: Long, background: Long): Long =
        fromArgb(ColorUtils.compositeColors((foreground ushr 32).toInt(), (background ushr 32).toInt()).toLong())
}
