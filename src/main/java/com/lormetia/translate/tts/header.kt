/*
 * Carries a response name, a numeric status and a status message.
 */
package com.lormetia.translate.tts

import androidx.annotation.Keep

@Keep
data class header(
    var name: String? = "",
    var status: Int? = 0,
    var status_message: String? = "",
)
