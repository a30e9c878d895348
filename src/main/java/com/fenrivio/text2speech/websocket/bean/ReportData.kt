/*
 * Describes a report event by name and timestamp, with optional sentence id and spent value.
 */
package com.fenrivio.text2speech.websocket.bean

import androidx.annotation.Keep

@Keep
data class ReportData(
    var name: String,
    var sentence_id: Long? = null,
    var spent: Long? = null,
    val timestamp: Long
)
