package unnamed

/** Hears a call's websocket, on the main thread: opened, each text message, closing, closed, failed. */
interface WsListener {
    fun onOpen()

    fun onMessage(text: String)

    fun onClosing(code: Int, reason: String)

    fun onClosed(code: Int, reason: String)

    fun onFailure(t: Throwable)
}
