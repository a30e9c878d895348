package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep
import unnamed.lp8

@Keep
data class HumanOrder(
    val code: Int,
    val data: lp8,
    val message: String
)
