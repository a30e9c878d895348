package unnamed

import android.content.Context
import android.content.SharedPreferences

/** Opens the named SharedPreferences of the application. */
object PrefsProvider {
    @JvmStatic
    fun getSharedPreferences(context: Context, name: String, mode: Int): SharedPreferences =
        context.applicationContext.getSharedPreferences(name, mode)
}
