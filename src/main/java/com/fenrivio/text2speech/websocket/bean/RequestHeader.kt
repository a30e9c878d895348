/*
 * Request header with a namespace, a name and a nullable task id, marked @Keep so code shrinking
 * keeps it.
 */
package com.fenrivio.text2speech.websocket.bean

import androidx.annotation.Keep

@Keep
data class RequestHeader(
    var namespace: String,
    var name: String,
    var task_id: String?
)
