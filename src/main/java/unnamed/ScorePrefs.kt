package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's flags kept in its own shared preferences file; reads give the default while no application is set. */
object ScorePrefs {
    private val prefs: SharedPreferences?
        get() = ApplicationHolder.getApplication()?.getSharedPreferences("score_prefs", Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean): Boolean = prefs?.getBoolean(key, default) ?: default

    fun putBoolean(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }
}
