package unnamed

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/**
 * Experiment switches and values read from remote config (defaults until a fetch has been
 * activated). A value that can't be read counts as off / absent.
 */
object AbTestHelper {
    @JvmStatic
    fun getBoolean(context: Context, key: String): Boolean =
        runCatching { Firebase.remoteConfig.getBoolean(key) }.getOrDefault(false)

    @JvmStatic
    fun isEnabled(context: Context, key: String): Boolean = getBoolean(context, key)

    @JvmStatic
    fun isOn(context: Context, key: String): Boolean = getBoolean(context, key)

    /** The string value, or null when it is unset or empty. */
    @JvmStatic
    fun getString(context: Context, key: String): String? =
        runCatching { Firebase.remoteConfig.getString(key) }.getOrNull()?.takeIf { it.isNotEmpty() }

    @JvmStatic
    fun getConfig(context: Context, key: String): String? = getString(context, key)

    @JvmStatic
    fun getConfigString(context: Context, key: String): String? = getString(context, key)

    @JvmStatic
    fun getVariant(context: Context, key: String): String? = getString(context, key)

    /** The value as text, "0" when unset, for callers that read it as a number. */
    @JvmStatic
    fun getConfigValue(context: Context, key: String): String = getString(context, key) ?: "0"
}
