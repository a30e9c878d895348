package unnamed

import com.lormetia.translate.ws.ConnectionState

/** Receives the text messages and the connection state changes of a WebSocketManager. */
interface ConnectionListener {
    fun onMessageReceived(message: String)

    fun onConnectState(state: ConnectionState)
}
