/*
 * Request with task id, target, and time defaulting empty.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class VoipSummaryReq(
    var task_id: String?,
    var to :String?,
    var time: String? = "",
)
