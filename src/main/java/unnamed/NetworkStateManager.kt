/*
 * A single shared instance holds listeners in a copy-on-write list. The first addListener call
 * that can reach the application registers a default-network callback and an airplane-mode
 * receiver; later calls skip this. Connectivity events are reduced to one boolean and posted only
 * when it differs from the last value sent. Airplane-mode broadcasts are posted every time. Every
 * listener call runs on the main thread through mainHandler.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches connectivity and airplane mode for the whole app and tells each registered
 * [NetworkStateListener] on the main thread. It starts watching with the first listener.
 */
class NetworkStateManager private constructor() {

    /**
     * Copy-on-write, so posted forEach loops can run while other threads add or remove listeners.
     */
    private val listeners = CopyOnWriteArrayList<NetworkStateListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var started = false
    /**
     * Null until the first connectivity event, so the first event always notifies whichever value
     * it carries.
     */
    private var lastAvailable: Boolean? = null

    fun addListener(listener: NetworkStateListener) {
        // A listener already present is not added twice. start runs on every add but returns at
        // once after it has succeeded.
        if (!listeners.contains(listener)) listeners.add(listener)
        start()
    }

    fun removeListener(listener: NetworkStateListener) {
        listeners.remove(listener)
    }

    fun register(listener: NetworkStateListener) = addListener(listener)

    fun unregister(listener: NetworkStateListener) = removeListener(listener)

    @Synchronized
    private fun start() {
        if (started) return
        // If the application is not yet available, started stays false and a later addListener
        // tries again.
        val context = ApplicationHolder.getApplication() ?: return
        started = true
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            // Both events re-read the full state instead of trusting the event. Losing one network
            // while another still has internet reports true, which the dedupe then drops.
            override fun onAvailable(network: Network) = notifyNet(context)

            override fun onLost(network: Network) = notifyNet(context)
        })
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val on = NetworkUtils.isAirplaneModeOn(context)
                // No comparison with an earlier value here, so repeated broadcasts reach listeners
                // each time.
                mainHandler.post { listeners.forEach { it.onAirplaneModeChange(on) } }
            }
        }, IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED))
    }

    private fun notifyNet(context: Context) {
        val available = NetworkUtils.isNetworkConnected(context)
        // For example, two onAvailable calls in a row while connected: the first sends true, the
        // second returns here.
        if (available == lastAvailable) return
        lastAvailable = available
        mainHandler.post { listeners.forEach { it.onNetChange(available) } }
    }

    companion object {
        @JvmField
        val instance = NetworkStateManager()

        @JvmStatic
        fun getInstance(): NetworkStateManager = instance
    }
}
