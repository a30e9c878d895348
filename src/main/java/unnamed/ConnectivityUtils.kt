/*
 * Looks up the ConnectivityManager system service through the given context and casts it.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager

/** The system's connectivity service. */
object ConnectivityUtils {
    @JvmStatic
    fun getConnectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
