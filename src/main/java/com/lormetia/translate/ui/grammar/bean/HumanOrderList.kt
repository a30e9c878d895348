/*
 * Order list reply holding code, message and an OrderDetail payload.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
data class HumanOrderList(
    val code: Int,
    val message: String,
    val data: OrderDetail
)
