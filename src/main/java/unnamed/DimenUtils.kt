/*
 * Forwards the dp, RTL and tint calls to DimenHelper and reads dimensions straight from Resources,
 * so both objects give the same numbers.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.widget.ImageView
import androidx.annotation.DimenRes

/**
 * Dimension reads, dp conversions and icon tints, as DimenHelper does them.
 */
object DimenUtils {
    fun getDimension(res: Resources, @DimenRes id: Int): Float = res.getDimension(id)
    fun getDimension(context: Context, @DimenRes id: Int): Float = context.resources.getDimension(id)
    fun getDimensionFloat(res: Resources, @DimenRes id: Int): Float = res.getDimension(id)
    fun dimen(res: Resources, @DimenRes id: Int): Float = res.getDimension(id)
    fun dp(dp: Int): Float = DimenHelper.dp(dp)
    /**
     * Unlike DimenHelper.dpToPx, this returns the unrounded Float: 10 dp at density 2.75 is 27.5f,
     * not 28.
     */
    fun dpToPx(dp: Int): Float = DimenHelper.dp(dp)
    fun isRtl(): Boolean = DimenHelper.isRtl()
    fun setTint(view: ImageView, color: Int) = DimenHelper.setTint(view, color)
}
