/*
 * Paging request for a user's orders, giving userId, startPage and pageNum.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
data class HumanOrderRequestBody(
    val userId: String,
    val startPage: Int,
    val pageNum: Int,
)
