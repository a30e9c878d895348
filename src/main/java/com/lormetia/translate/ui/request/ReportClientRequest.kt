/*
 * Immutable report payload for a page, language pair and error details; texts may be null.
 */
package com.lormetia.translate.ui.request

import androidx.annotation.Keep

@Keep
data class ReportClientRequest(
    val page: String,
    val from: String,
    val to: String,
    val texts: List<String>?,
    val scene: Int,
    val error_code: Int,
    val info: String
)
