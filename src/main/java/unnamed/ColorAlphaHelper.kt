package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Get a color with an alpha value.
 *
 * @param colorRes The color resource ID
 * @param alpha Alpha value
 * @return Color integer with alpha applied
 */
fun Context.getColorWithAlpha(colorRes: Int, alpha: Float): Int {
    // An alpha of exactly 1 returns the resource color directly and skips ColorMath.
    if (alpha == 1f) return getColorCompat(colorRes)
    val color = ContextCompat.getColor(this, colorRes)
    return withAlpha(color, alpha)
}

/**
 * Get a color with alpha without context (for direct color values).
 *
 * @param baseColor The base color integer
 * @param alpha Alpha value
 * @return Color integer with alpha applied
 */
fun withAlpha(baseColor: Int, alpha: Float): Int {
    return ColorMath.withAlpha(baseColor, alpha)
}

/**
 * Get a color from resources.
 *
 * @param colorRes The color resource ID
 * @return Color integer
 */
fun Context.getColorCompat(colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

/**
 * The same colour lookups for callers that name the helper: a colour resource, optionally with
 * an alpha applied.
 */
object ColorAlphaHelper {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = context.getColorCompat(colorRes)

    @JvmStatic
    fun color(context: Context, colorRes: Int): Int = context.getColorCompat(colorRes)

    @JvmStatic
    fun resolveColor(context: Context, colorRes: Int): Int = context.getColorCompat(colorRes)

    @JvmStatic
    fun getColorWithAlpha(context: Context, colorRes: Int, alpha: Float): Int =
        context.getColorWithAlpha(colorRes, alpha)

    @JvmStatic
    fun withAlpha(context: Context, colorRes: Int, alpha: Float): Int =
        context.getColorWithAlpha(colorRes, alpha)
}
