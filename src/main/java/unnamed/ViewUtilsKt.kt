/*
 * Android helpers for float dimension lookup, dp-to-pixel conversion using the system display
 * density, default-locale layout direction and image tinting.
 */
package unnamed

import android.content.res.Resources
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import java.util.Locale

fun Resources.getPixelOffset(dimenResId: Int) =
    getDimensionPixelOffset(dimenResId).toFloat()

/**
 * Adding 0.5 before truncation rounds non-negative values: 10 dp at density 2.625 gives 26.25 +
 * 0.5 = 26.75, truncated to 26.
 */
inline fun Number.dpToPxRounded() = (this.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
fun Number.dpToPx() = this.toFloat() * Resources.getSystem().displayMetrics.density

inline fun isLtr() =
    TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR

inline fun isRtl() =
    TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

fun ImageView.setTint(
    tintColor: Int,
    mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
) = this.setColorFilter(tintColor, mode)
