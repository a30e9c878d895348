/*
 * Pairs a user ID with an order number as two strings.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
data class OrderDetailRequest(
    val userId: String,
    val orderNo: String
)
