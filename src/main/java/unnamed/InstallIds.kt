package unnamed

import android.content.Context
import java.util.UUID

/**
 * A random id made on first use and kept in the app's preferences, so it stays the same until the
 * app's data is cleared or the app is reinstalled.
 */
object InstallIds {
    private const val PREFS = "install_ids"
    private const val KEY = "install_id"

    @Volatile
    private var cached: String? = null

    @JvmStatic
    fun getInstallId(context: Context): String {
        cached?.let { return it }
        synchronized(this) {
            cached?.let { return it }
            val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val id = prefs.getString(KEY, null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString(KEY, it).apply()
            }
            cached = id
            return id
        }
    }
}
