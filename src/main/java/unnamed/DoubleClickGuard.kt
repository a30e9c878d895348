/*
 * Lets a click action run only while the guard is resumed and no earlier accepted click happened
 * within the last 500 ms. Callers must call markResumed (or resume) when their screen resumes and
 * clearResumeTime (or pause) when it pauses. Until the first markResumed, every click is dropped.
 * The extra method names all forward to guardedClick, markResumed or clearResumeTime.
 */
package unnamed

import kotlin.math.abs

class DoubleClickGuard {
    private var lastClickTime: Long? = null
    private var resumeTime: Long? = null

    fun guardedClick(block: () -> Unit) {
        val doubleTime = 100
        //解决快速双击问题
        if (isDoubleClick(doubleTime.toLong(), lastClickTime)) {
            Logger4.d("SkyDC", "clickLifecycle, isDoubleClick:$doubleTime")
            return
        }
        if (!isResumed()) {
            Logger4.d("SkyDC", "clickLifecycle, not resume")
            return
        }
        if (isDoubleClick(500, lastClickTime)) {
            Logger4.d("SkyDC", "clickLifecycle, isDoubleClick:500")
            return
        }
        // Only accepted clicks update the timestamp, so rejected taps do not extend the window.
        // For example, after a click accepted at 1000 ms, a tap at 1300 ms is dropped and one at
        // 1600 ms runs.
        lastClickTime = System.currentTimeMillis()
        block()
    }

    
    fun isDoubleClick(interval: Long, clickTime: Long?): Boolean {
        // Null or 0 means no click has been accepted yet. The abs call keeps the check working if
        // the clock moves backwards.
        if (clickTime == null || clickTime == 0L) return false
        return abs(System.currentTimeMillis() - clickTime) < interval
    }

    fun isResumed(): Boolean {
        // The guard counts as resumed only when a resume time is set and that time is not later
        // than now.
        return (resumeTime
            ?.takeIf { System.currentTimeMillis() >= it }
            ?.let { true }
            ?: false)
    }

    fun clearResumeTime() {
        resumeTime = null
    }

    fun markResumed() {
        resumeTime = System.currentTimeMillis()
    }

    /* The same calls under the other names callers use. */
    fun execute(block: () -> Unit) = guardedClick(block)

    fun click(block: () -> Unit) = guardedClick(block)

    fun perform(block: () -> Unit) = guardedClick(block)

    fun onClick(block: () -> Unit) = guardedClick(block)

    fun runAction(block: () -> Unit) = guardedClick(block)

    fun resume() = markResumed()

    fun pause() = clearResumeTime()
}
