/*
 * Bundles token, provider and package name with optional authCode and fullName.
 */
package com.lormetia.account

import androidx.annotation.Keep

@Keep
data class UserToken(
    val token: String?,
    val provider: String?,
    val packageName: String?,
    val authCode: String? = null,
    val fullName: String? = null
)
