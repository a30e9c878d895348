package unnamed

import com.lormetia.translate.ws.ConnectState

/**
 * What WebSocketManager reports to its listeners: each text frame received and each change of
 * the connection.
 */
interface IWebSocketListener {
    fun onMessageReceived(message: String)

    fun onConnectState(state: ConnectState)
}
