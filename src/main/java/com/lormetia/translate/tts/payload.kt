/*
 * Holds one result's text, durations, text offset and length, boundary type and word list.
 */
package com.lormetia.translate.tts

import androidx.annotation.Keep

@Keep
data class payload(
    var task_id: String? = "",
    var text: String? = "",
    var duration: Long? = 0L,
    var audio_length: Long? = 0L,
    var audio_duration: Long? = 0L,
    var text_offset: Long? = 0,
    var text_length: Long? = 0,
    var boundary_type: Int? = 0,
    var words: List<word>? = null
)
