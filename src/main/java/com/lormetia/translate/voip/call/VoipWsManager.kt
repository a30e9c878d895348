/*
 * Wraps one OkHttp websocket per connect2 call; all instances share a single lazily built client.
 * OkHttp delivers callbacks on its own thread, and each is reposted to the main looper so the
 * listener runs on the main thread. Create it with Builder, call connect2, send while open, then
 * close.
 */
package com.lormetia.translate.voip.call

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import unnamed.WsListener

/**
 * The call's websocket: connects to the given url and hands every event to the [WsListener] on the
 * main thread, where the call's view model sets its state.
 */
class VoipWsManager private constructor(
    private val url: String,
    private val listener: WsListener?
) {

    private var webSocket: WebSocket? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    class Builder {
        // The empty default is not a valid URL, so withUrl must be given a real one before
        // connect2.
        private var url: String = ""
        private var listener: WsListener? = null

        fun withUrl(url: String) = apply { this.url = url }

        fun withListener(listener: WsListener) = apply { this.listener = listener }

        fun build() = VoipWsManager(url, listener)
    }

    fun connect2() {
        val request = Request.Builder().url(url).build()
        // Each call stores the new socket in place of the earlier reference.
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                mainHandler.post { listener?.onOpen() }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                mainHandler.post { listener?.onMessage(text) }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                mainHandler.post { listener?.onClosing(code, reason) }
                // Answering the peer's close with the same code completes the closing handshake,
                // after which onClosed follows.
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                mainHandler.post { listener?.onClosed(code, reason) }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                mainHandler.post { listener?.onFailure(t) }
            }
        })
    }

    /**
     * False before connect2 or after close; OkHttp's send also returns false once the socket is
     * closing or its outgoing queue is full.
     */
    fun send(message: String): Boolean = webSocket?.send(message) ?: false

    fun close() {
        // 1000 is the websocket code for a normal closure; clearing the reference makes later
        // sends return false.
        webSocket?.close(1000, "close")
        webSocket = null
    }

    companion object {
        /**
         * The read timeout of 0 turns it off so a quiet call stays open, while a ping every 20
         * seconds checks that the connection is still alive.
         */
        private val client by lazy {
            OkHttpClient.Builder()
                .pingInterval(20, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build()
        }
    }
}
