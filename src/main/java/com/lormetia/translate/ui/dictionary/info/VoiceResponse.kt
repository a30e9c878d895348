/*
 * Generic wrapper pairing a status code and message with optional payload.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class VoiceResponse<T>(
    var code: Int?,
    var data: T? = null,
    var message: String?
)
