package unnamed

import android.content.res.Resources
import kotlin.math.roundToInt

/** Image sizes in pixels for the screen's density. */
object ImageSize {
    fun dp(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
