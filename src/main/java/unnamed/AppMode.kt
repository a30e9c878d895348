package unnamed

import android.app.ActivityManager

/** The app runs in lite mode on a low-RAM (Go edition) device: the plain styles are used there. */
object AppMode {
    fun isLiteMode(): Boolean {
        val manager = ApplicationHolder.get()?.getSystemService(ActivityManager::class.java) ?: return false
        return manager.isLowRamDevice
    }
}
