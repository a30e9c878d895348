/*
 * Holds a purchase's user, package, product, provider and token fields; productId and purchaseId
 * may be null, and purchaseId defaults to null.
 */
package com.lormetia.account

import androidx.annotation.Keep

@Keep
data class PaymentToken(
    val uid: Long,
    val packageName: String,
    val productId: String?,
    val purchaseToken: String,
    val provider: String,
    val token: String,
    val purchaseId: String? = null
)
