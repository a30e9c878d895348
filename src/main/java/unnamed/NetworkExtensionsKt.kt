/*
 * Extensions that forward to the ConnectivityManager and NetworkCapabilities members; the
 * unregister one delegates to unregisterNetworkCallback.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

// ConnectivityManager.getNetworkCapabilities扩展
public fun ConnectivityManager.getNetworkCapabilities(network: Network?): NetworkCapabilities? {
    // Kotlin resolves members before extensions, so this reaches the platform method rather than
    // recursing.
    return getNetworkCapabilities(network)
}

// NetworkCapabilities.hasCapability扩展
public fun NetworkCapabilities.hasCapability(capability: Int): Boolean {
    return hasCapability(capability)
}

// ConnectivityManager.unregisterCallback扩展
public fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    unregisterNetworkCallback(networkCallback)
}
