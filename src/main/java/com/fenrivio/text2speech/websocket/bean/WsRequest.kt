/*
 * Top-level request pairing an optional header and payload, both null by default.
 */
package com.fenrivio.text2speech.websocket.bean

import androidx.annotation.Keep

@Keep
data class WsRequest(
    var header: RequestHeader? = null,
    var payload: RequestPayload? = null
)
