/*
 * Keeps one LocalStore per process, built from the context of the first call; later contexts are
 * ignored. Double-checked locking over the volatile instance creates it once, and get is another
 * name for getInstance.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/** Strings the account SDK keeps between runs (e.g. the linked package and id), in one preferences file. */
class LocalStore private constructor(context: Context) {

    /**
     * Using the application context means the singleton holds no Activity.
     */
    @JvmField
    val storage = Storage(context.applicationContext.getSharedPreferences("palm_local_store", Context.MODE_PRIVATE))

    class Storage(private val prefs: SharedPreferences) {
        fun loadString(key: String): String? = prefs.getString(key, null)

        // apply writes in the background, and a null value removes the key, so loadString then
        // returns null.
        fun saveString(key: String, value: String?) {
            prefs.edit().putString(key, value).apply()
        }
    }

    companion object {
        @Volatile
        private var instance: LocalStore? = null

        @JvmStatic
        fun getInstance(context: Context): LocalStore =
            instance ?: synchronized(this) { instance ?: LocalStore(context).also { instance = it } }

        @JvmStatic
        fun get(context: Context): LocalStore = getInstance(context)
    }
}
