package com.fenrivio.textrecognize.datasource

import androidx.annotation.Keep

/**
 * code defaults to 0 when absent from the response.
 */
@Keep
data class TransResponse(
        var code: Int = 0,
        var message: String? = null,
        var result: Result? = null,
)
