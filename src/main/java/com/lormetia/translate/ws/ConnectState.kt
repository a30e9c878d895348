package com.lormetia.translate.ws

/** The state of a WebSocketManager connection. */
sealed class ConnectState {
    object Connecting : ConnectState()
    object Connected : ConnectState()
    object Reconnecting : ConnectState()
    object Disconnected : ConnectState()
    class Failure(val throwable: Throwable) : ConnectState()
}

/** The same states as ConnectState, for the listeners that name a failure Error. */
sealed class ConnectionState {
    object Connecting : ConnectionState()
    object Connected : ConnectionState()
    object Reconnecting : ConnectionState()
    object Disconnected : ConnectionState()
    class Error(val throwable: Throwable) : ConnectionState()
}
