/*
 * Holds the texts to send, together with app key, from, to, timestamp, nonce and sig values.
 */
package com.fenrivio.textrecognize.datasource

import androidx.annotation.Keep

@Keep
data class TransRequest(
        var app_key: String?,
        var to: String?,
        var texts: List<String>?,
        var from: String?,
        var timestamp: Long,
        var nonce: String?,
        var sig: String?)
