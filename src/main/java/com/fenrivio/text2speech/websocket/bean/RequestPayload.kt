/*
 * Request payload whose three fields are all nullable and default to null.
 */
package com.fenrivio.text2speech.websocket.bean

import androidx.annotation.Keep

@Keep
data class RequestPayload(
    var total_conversation_time: Int? = null,
    var scene: Int? = null,
    var report: ReportData? = null
)
