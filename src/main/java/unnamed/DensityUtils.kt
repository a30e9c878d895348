package unnamed

import android.content.res.Resources

/** dp to pixels with the system display metrics. */
object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /** Rounded to whole pixels. */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dpToPx(dp) + 0.5f).toInt()
}
