package unnamed

import com.lormetia.lib.base.utils.HiSPUtil

/**
 * Switches of the developer page, kept in the app's preferences: the lock-screen test switches
 * and mode (-1 for none), and the Transsion device type forced on or off (null when not forced).
 */
object DeveloperSettings {
    private const val KEY_LOCK = "dev_lock_enabled"
    private const val KEY_LOCK_ALT = "dev_lock_alt_enabled"
    private const val KEY_LOCK_MODE = "dev_lock_mode"
    private const val KEY_TRANSSION = "dev_transsion_enabled"

    var isLockEnabled: Boolean
        get() = HiSPUtil.getBoolean(KEY_LOCK, false)
        set(value) = HiSPUtil.putBoolean(KEY_LOCK, value)

    var isLockAltEnabled: Boolean
        get() = HiSPUtil.getBoolean(KEY_LOCK_ALT, false)
        set(value) = HiSPUtil.putBoolean(KEY_LOCK_ALT, value)

    fun getLockMode(): Int = HiSPUtil.getInt(KEY_LOCK_MODE, -1)

    fun setLockMode(mode: Int) = HiSPUtil.putInt(KEY_LOCK_MODE, mode)

    var isTransssionEnabled: Boolean?
        get() = HiSPUtil.getString(KEY_TRANSSION, null)?.toBooleanStrictOrNull()
        set(value) {
            if (value == null) HiSPUtil.remove(KEY_TRANSSION) else HiSPUtil.putString(KEY_TRANSSION, value.toString())
        }

    fun resetTranssion() {
        isTransssionEnabled = null
    }
}
