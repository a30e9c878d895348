/*
 * Defines a closed set of connection states, each a singleton with a numeric code and a message
 * that toString prints together. The companion also holds close codes 1000 and 1001 with matching
 * tip texts.
 */
package com.fenrivio.text2speech.websocket.bean

sealed class WsStatus private constructor(val code: Int, val msg: String) {

    companion object {
        val CODE_NORMAL_CLOSE = 1000
        val CODE_ABNORMAL_CLOSE = 1001
        val TIP_NORMAL_CLOSE = "normal close"
        val TIP_CODE_ABNORMAL_CLOSE = "force close"
    }

    object Connecting : WsStatus(
        0,
        "connecting"
    )

    object Connected : WsStatus(
        1,
        "connected"
    )

    object Reconnect : WsStatus(
        2,
        "reconnect"
    )

    /**
     * Both disconnected states use negative codes.
     */
    object ManualDisConnected : WsStatus(
        -2,
        "manualDisconnect"
    )

    object Disconnected : WsStatus(
        -1,
        "disconnect"
    )

    override fun toString(): String {
        return "WsStatus:code=$code,msg=$msg"
    }
}
