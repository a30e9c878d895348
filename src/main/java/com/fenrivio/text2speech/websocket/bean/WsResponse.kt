/*
 * Response with optional attach, header and payload parts, each null by default.
 */
package com.fenrivio.text2speech.websocket.bean

data class WsResponse(
    var attach: attach? = null,
    var header: header? = null,
    var payload: payload? = null
)
