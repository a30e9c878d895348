package unnamed

import android.app.ActivityManager
import android.content.Context
import java.io.Closeable

/** Device checks and stream closing. */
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

    /** Closes [closeable], ignoring a null one and what closing throws. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
        }
    }
}
