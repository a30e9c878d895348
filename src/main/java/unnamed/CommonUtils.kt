package unnamed

import android.app.ActivityManager
import android.content.Context

/** Device checks. */
object CommonUtils {
    /** Whether the system reports this device as low on memory (no looping videos there). */
    @JvmStatic
    fun isLowEndDevice(): Boolean {
        val app = ApplicationHolder.getApplication() ?: return false
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.isLowRamDevice
    }

    @JvmStatic
    fun isEnabled(): Boolean = isLowEndDevice()
}
