/*
 * Holds a status, message, optional user and optional ttl.
 */
package com.lormetia.account

import androidx.annotation.Keep

@Keep
data class Response(
    val status: Int,
    val msg: String,
    val user: UserInfo?,
    val ttl: Long?
)
