package unnamed

import android.annotation.SuppressLint
import android.content.Context

object ScreenUtils {
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The navigation bar's height in pixels, 0 when the system gives none. */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun getNavBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
