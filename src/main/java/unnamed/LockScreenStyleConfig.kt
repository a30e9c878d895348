package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The lock screen's card style, from the remote config key "lock_screen_style": 1, 2 or 3; any
 * other value, and an unset key, is -1, which lets the lock screen pick the style by weekday.
 */
object LockScreenStyleConfig {
    private const val KEY = "lock_screen_style"

    fun getLockStyle(): Int {
        val style = runCatching { FirebaseRemoteConfig.getInstance().getLong(KEY).toInt() }.getOrDefault(0)
        return if (style in 1..3) style else -1
    }
}
