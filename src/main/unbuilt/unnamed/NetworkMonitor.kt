/*
 * Reports whether any internet-capable network exists. A callback registered at construction
 * recomputes that answer on every available or lost event and passes it to the listener.
 * isNetworkAvailable polls the current state on demand. shutdown unregisters the callback, and the
 * same callback instance must be used for both calls.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

internal class NetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val callback: NetworkObserver.Listener
) : NetworkObserver {
    /**
     * Kept as a field because unregisterNetworkCallback needs the exact instance that was
     * registered.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                updateAvailability(network, true)
            }

            override fun onLost(network: Network) {
                updateAvailability(network, false)
            }
        }

    init {
        // Registration happens in init, so events can reach the listener as soon as the object
        // exists.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    override fun isNetworkAvailable(): Boolean {
        // Returns false when there are no networks or none report the internet capability. A null
        // capabilities result counts as absent.
        return connectivityManager.allNetworks.any { network ->
            hasInternetCapability(network)
        }
    }

    private fun hasInternetCapability(network: Network): Boolean {
        return connectivityManager.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    // The changed network uses the reported state, all others their current capabilities
    private fun updateAvailability(network: Network, availability: Boolean) {
        // The listener receives the combined result, not the single event. Losing one of two
        // internet-capable networks still reports true.
        val anyNetworkAvailable = connectivityManager.allNetworks.any { it ->
            if (network == it) availability
            else hasInternetCapability(it)
        }
        // This is called on every event, even when the result matches the previous one.
        callback.onAvailabilityChanged(anyNetworkAvailable)
    }
}
