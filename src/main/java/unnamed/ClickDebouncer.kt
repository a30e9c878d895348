package unnamed

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Drops repeated clicks: a click on a view within [INTERVAL_MS] of its previous accepted click
 * counts as too fast.
 */
object ClickDebouncer {
    private const val INTERVAL_MS = 500L
    private val lastClicks = WeakHashMap<View?, Long>()

    /** True when this click comes too soon after the last accepted one on [view]. */
    @JvmStatic
    @Synchronized
    fun isFastClick(view: View?): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClicks[view]
        if (last != null && now - last < INTERVAL_MS) return true
        lastClicks[view] = now
        return false
    }

    @JvmStatic
    fun isDebounced(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun shouldDebounce(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun isTooFast(view: View?): Boolean = isFastClick(view)
}
