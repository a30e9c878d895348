package com.fenrivio.textrecognize.datasource

import androidx.annotation.Keep

/**
 * Texts carried in a [TransResponse].
 */
@Keep
data class Result(
        var texts: List<String>? = null)
