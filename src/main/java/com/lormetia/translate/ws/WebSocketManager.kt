/*
 * Keeps one OkHttp WebSocket at a time and fans its text messages and state changes out to two
 * listener lists, mapping each ConnectState to the matching ConnectionState for the connection
 * listeners. The volatile flags connected and connecting are set by connect and the socket
 * callbacks, and read by needReconnect and sendMessage. Callbacks from a socket that a later
 * connect replaced or disconnect cleared are ignored, except that onClosing still completes its
 * close. At most one unsent message is held: each failed send overwrites it, and onOpen sends it.
 */
package com.lormetia.translate.ws

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import unnamed.ConnectionListener
import unnamed.IWebSocketListener

/**
 * One WebSocket connection to the url of a WSConfigBean, with its headers. Messages and state
 * changes go to every added listener. A message sent while not connected is kept as the pending
 * message and sent once the connection is open.
 */
class WebSocketManager {

    /**
     * A ping goes out every 20 seconds, and OkHttp fails the socket when a pong does not come
     * back.
     */
    private val client = OkHttpClient.Builder().pingInterval(20, TimeUnit.SECONDS).build()
    /**
     * Copy-on-write lists can be changed while a callback on OkHttp's thread iterates them.
     * addIfAbsent stops a listener from being added twice.
     */
    private val connectionListeners = CopyOnWriteArrayList<ConnectionListener>()
    private val socketListeners = CopyOnWriteArrayList<IWebSocketListener>()

    /**
     * These are volatile because the socket callbacks write these flags on OkHttp's thread while
     * callers read them on their own threads.
     */
    @Volatile
    private var webSocket: WebSocket? = null

    @Volatile
    private var connected = false

    @Volatile
    private var connecting = false

    @Volatile
    private var pendingMessage: String? = null

    /**
     * Non-null from connect until disconnect. While it is set, another connect reports
     * Reconnecting instead of Connecting.
     */
    private var config: WSConfigBean? = null

    fun addListener(listener: ConnectionListener) {
        connectionListeners.addIfAbsent(listener)
    }

    fun addListener(listener: IWebSocketListener) {
        socketListeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ConnectionListener) {
        connectionListeners.remove(listener)
    }

    fun removeListener(listener: IWebSocketListener) {
        socketListeners.remove(listener)
    }

    fun getPendingMessage(): String? = pendingMessage

    fun setPendingMessage(message: String?) {
        pendingMessage = message
    }

    /** True when a connection was asked for and is neither open nor being opened. */
    fun needReconnect(): Boolean = config != null && !connected && !connecting

    fun connect(config: WSConfigBean) {
        // A config without a url changes nothing and notifies no one.
        val url = config.url ?: return
        val reconnect = this.config != null
        this.config = config
        connecting = true
        notifyState(if (reconnect) ConnectState.Reconnecting else ConnectState.Connecting)
        val request = Request.Builder().url(url).apply {
            config.xInstallId?.let { header("X-Install-Id", it) }
            config.xAndroidVersion?.let { header("X-Android-Version", it) }
            config.xBrand?.let { header("X-Brand", it) }
            config.xMcc?.let { header("X-Mcc", it) }
            config.xVersionName?.let { header("X-Version-Name", it) }
            config.xTraceId?.let { header("X-Trace-Id", it) }
        }.build()
        // Returns at once. Opening runs in the background and reports through the callbacks below,
        // which compare their socket against this field.
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                connected = true
                connecting = false
                notifyState(ConnectState.Connected)
                // The pending message is cleared only when send accepts it.
                pendingMessage?.let { if (webSocket.send(it)) pendingMessage = null }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                connectionListeners.forEach { it.onMessageReceived(text) }
                socketListeners.forEach { it.onMessageReceived(text) }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the peer's close with code 1000 (normal closure) so the close can
                // complete and onClosed can follow.
                webSocket.close(1000, null)
                if (webSocket !== this@WebSocketManager.webSocket) return
                connected = false
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (webSocket !== this@WebSocketManager.webSocket) return
                connected = false
                connecting = false
                notifyState(ConnectState.Disconnected)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (webSocket !== this@WebSocketManager.webSocket) return
                connected = false
                connecting = false
                notifyState(ConnectState.Failure(t))
            }
        })
    }

    /** Sends the message, or keeps it to send when the connection opens. */
    fun sendMessage(message: String): Boolean {
        val socket = webSocket
        // Sends only on the current, open socket. Otherwise the message replaces any earlier
        // pending one and false is returned.
        if (socket != null && connected && socket.send(message)) return true
        pendingMessage = message
        return false
    }

    /** The opening message of a session, sent before anything else. */
    fun sendFirstMessage(message: String): Boolean = sendMessage(message)

    /**
     * Nulling the socket makes its later onClosed stale, so no Disconnected is notified. Clearing
     * config makes the next connect report Connecting.
     */
    fun disconnect() {
        webSocket?.close(1000, null)
        webSocket = null
        connected = false
        connecting = false
        config = null
        pendingMessage = null
    }

    private fun notifyState(state: ConnectState) {
        socketListeners.forEach { it.onConnectState(state) }
        val connectionState = when (state) {
            ConnectState.Connecting -> ConnectionState.Connecting
            ConnectState.Connected -> ConnectionState.Connected
            ConnectState.Reconnecting -> ConnectionState.Reconnecting
            ConnectState.Disconnected -> ConnectionState.Disconnected
            is ConnectState.Failure -> ConnectionState.Error(state.throwable)
        }
        connectionListeners.forEach { it.onConnectState(connectionState) }
    }
}
