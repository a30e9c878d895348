/*
 * Order reply carrying a plain string payload beside code and message.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
data class HumanOrder(
    val code: Int,
    val data: String,
    val message: String
)
