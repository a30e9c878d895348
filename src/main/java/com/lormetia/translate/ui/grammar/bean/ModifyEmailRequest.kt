/*
 * Request pairing an order number with an email and user token.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
data class ModifyEmailRequest(
    private val orderNo: String,
    private val email: String,
    private val userToken: String
)
