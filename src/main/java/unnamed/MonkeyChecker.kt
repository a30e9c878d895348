package unnamed

import android.app.ActivityManager

/**
 * Whether the UI is driven by the monkey stress tester: sounds and looping videos stay off, and
 * screens that need a real user (camera, permissions, web pages) are not opened.
 */
object MonkeyChecker {
    fun isEnabled(): Boolean = ActivityManager.isUserAMonkey()

    fun isTimeExpired(): Boolean = isEnabled()
}
