package com.lormetia.translate.base.bean

import androidx.annotation.Keep

/**
 * base response bean, for parse response
 */
@Keep
data class HiRsp<T>(
    val code: Int = 0,
    val message: String = "",
    val result: T? = null
)
