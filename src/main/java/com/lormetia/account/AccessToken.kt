/*
 * Pairs a numeric user id with a token and package name.
 */
package com.lormetia.account

import androidx.annotation.Keep

@Keep
data class AccessToken(
    val uid: Long,
    val token: String,
    val packageName:String,
)
