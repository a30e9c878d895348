/*
 * Request body for setName: user id, new name and optional session token.
 */
package com.lormetia.account

import androidx.annotation.Keep

@Keep
data class NameToken(
    val uid: Long,
    val name: String,
    val token: String?,
)
