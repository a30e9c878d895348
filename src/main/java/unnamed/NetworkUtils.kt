package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings

/** Network state of the device: connectivity, airplane mode, the network's type and the SIM's country code. */
object NetworkUtils {

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)

    @JvmStatic
    fun isAirplaneModeOn(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0

    /** 1 wifi, 2..5 the cellular generation, 6 ethernet, 0 unknown (see [unnamed.getNetworkType]). */
    @JvmStatic
    fun getNetworkType(context: Context): Int = unnamed.getNetworkType(context)

    @JvmStatic
    fun getMcc(context: Context): String = getSimMcc(context) ?: ""
}
