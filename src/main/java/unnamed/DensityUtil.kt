package unnamed

import android.content.res.Resources

/**
 * dp to pixels with the system display metrics, unrounded.
 */
object DensityUtil {

    @JvmStatic
    fun dp(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp(dp)

    @JvmStatic
    fun dp2px(dp: Float): Float = dp(dp)
}

/** This many dp in pixels, as [DensityUtil.dp2px]. */
val Float.dp2px: Float get() = DensityUtil.dp2px(this)
