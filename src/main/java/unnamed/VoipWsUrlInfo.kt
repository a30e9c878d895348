package unnamed

/** Where this device's call translation connects: the websocket address the server hands out. */
data class VoipWsUrlInfo(
    val url: String? = null,
)
