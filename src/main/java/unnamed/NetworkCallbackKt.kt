/*
 * Forwards the callback to registerDefaultNetworkCallback on the receiving ConnectivityManager.
 */
package unnamed

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultNetwork(networkCallback: ConnectivityManager.NetworkCallback) {
    registerDefaultNetworkCallback(networkCallback)
}
