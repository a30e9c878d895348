/*
 * Mutable header fields: name and task_id default empty, status and namespace null.
 */
package com.fenrivio.text2speech.websocket.bean

data class header(
    var name: String? = "",
    var task_id: String? = "",
    var status: Int? = null,
    var namespace: String? = null
)
