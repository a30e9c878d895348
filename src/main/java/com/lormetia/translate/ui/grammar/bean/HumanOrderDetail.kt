/*
 * Order quote holding price, word count, currency, balance, time costs, sign, timestamp and nonce.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
data class HumanOrderDetail(
    val totalPrice: Float,
    val wordCount: Int,
    val currency: String,
    val timeCostList: IntArray,
    val sign: String,
    val timestamp: Long,
    val nonce: Long,
    val balance: Float
)
