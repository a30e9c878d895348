/*
 * Wraps a single email string, kept by @Keep during code shrinking.
 */
package com.lormetia.account

import androidx.annotation.Keep

@Keep
data class UserEmailToken(
    val email: String
)
