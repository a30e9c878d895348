package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

/** Colour lookups and alpha changes. */
object ColorHelper {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** [color] with its alpha replaced by [alpha] (0..255). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = (color and 0x00FFFFFF) or (alpha.coerceIn(0, 255) shl 24)
}
