/*
 * Converts dp to pixels with the density of the system's display metrics, reads dimension
 * resources and tints images; the many names are aliases that each forward to dp, dpToPx, setTint
 * or Resources.getDimension.
 */
package unnamed

import android.content.res.ColorStateList
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.annotation.DimenRes
import java.util.Locale

/**
 * dp to pixel conversions with the system display metrics, dimension reads and icon tints.
 */
object DimenHelper {

    /**
     * Read on each call from Resources.getSystem(), so it follows the system display rather than
     * any Context's configuration.
     */
    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    /**
     * At density 2.75, dp(10) gives 27.5f; dpToPx adds 0.5 and truncates to 28, while for -10 it
     * gives -27.5 + 0.5 = -27.
     */
    fun dp(dp: Int): Float = dp * density

    fun toPx(dp: Int): Float = dp(dp)

    fun dpToPxFloat(dp: Int): Float = dp(dp)

    /** Rounded to whole pixels. */
    fun dpToPx(dp: Int): Int = (dp(dp) + 0.5f).toInt()

    fun dpToPxInt(dp: Int): Int = dpToPx(dp)

    fun px(dp: Int): Int = dpToPx(dp)

    fun dp2px(dp: Int): Int = dpToPx(dp)

    fun dp2pxF(dp: Int): Float = dp(dp)

    fun getDimension(res: Resources, @DimenRes id: Int): Float = res.getDimension(id)

    fun getFloatDimen(res: Resources, @DimenRes id: Int): Float = res.getDimension(id)

    fun getDimen(res: Resources, @DimenRes id: Int): Float = res.getDimension(id)

    fun readDimen(res: Resources, @DimenRes id: Int): Float = res.getDimension(id)

    fun dimen(res: Resources, @DimenRes id: Int): Float = res.getDimension(id)

    /** Whether the current locale is written right to left. */
    fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    fun setTint(view: ImageView, color: Int) {
        view.imageTintList = ColorStateList.valueOf(color)
    }

    fun tint(view: ImageView, color: Int) = setTint(view, color)
}
