package unnamed

import android.content.Context

/**
 * A network listener told of connect and disconnect with the app's context; registered with
 * NetworkStateManager, it hears each change as a NetworkStateListener.
 */
interface BaseNetChangeListener : NetworkStateListener {
    fun onNetConnect(context: Context?)

    fun onNetDisconnect(context: Context?)

    override fun onNetChange(isNetworkAvailable: Boolean) {
        if (isNetworkAvailable) onNetConnect(appContext()) else onNetDisconnect(appContext())
    }

    override fun onAirplaneModeChange(isAirplaneModeOn: Boolean) {}
}
