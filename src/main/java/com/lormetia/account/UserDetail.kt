/*
 * Carries an optional map of subscription keys to string values.
 */
package com.lormetia.account

import androidx.annotation.Keep

@Keep
data class UserDetail(
    val subscriptions: Map<String, String>?
)
