/*
 * Response carrying a nullable subscriptions string; @Keep protects it from shrinking.
 */
package com.lormetia.account

import androidx.annotation.Keep

@Keep
data class HTCenterUpdateResponse(
    val subscriptions: String?
)
