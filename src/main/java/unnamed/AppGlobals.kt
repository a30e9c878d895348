package unnamed

import android.content.Context

/** The application context for code that has none at hand; null until the application is set. */
object AppGlobals {
    @JvmStatic
    fun getContext(): Context? = ApplicationHolder.getApplication()
}
