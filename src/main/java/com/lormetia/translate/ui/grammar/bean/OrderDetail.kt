/*
 * Holds a list of OrderRecord alongside four integer counts.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
data class OrderDetail(
    val total: Int,
    val size: Int,
    val current: Int,
    val pages: Int,
    val records: List<OrderRecord>
)
