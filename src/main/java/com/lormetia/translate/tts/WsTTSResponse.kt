/*
 * Pairs a header with a payload, and both are null by default.
 */
package com.lormetia.translate.tts

import androidx.annotation.Keep

@Keep
data class WsTTSResponse(
    var header: header? = null,
    var payload: payload? = null
)
