/*
 * Wraps a fee reply: status code, message and the order detail as data.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
data class HumanFeeResponse(
    val code: Int,
    var data: HumanOrderDetail,
    val message: String
)
