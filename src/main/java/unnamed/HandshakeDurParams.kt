package unnamed

/**
 * The report of how long a speech WebSocket handshake took, as HandshakeDurUtil fills and sends
 * it: duration, app and OS version, and the JSON body.
 */
interface HandshakeDurParams {
    fun setDur(dur: Long)

    fun setAppVersion(appVersion: String)

    fun setOsVersion(osVersion: String)

    fun toJsonString(): String
}
