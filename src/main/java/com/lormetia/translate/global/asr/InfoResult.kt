/*
 * One speech recognition result with its candidate transcripts; every field is nullable, so
 * readers must check each.
 */
package com.lormetia.translate.global.asr

import androidx.annotation.Keep

@Keep
data class InfoResult(
    var alternatives: List<InfoAlternative>?,
    var isFinal:Boolean?,
    var stability: Float?,

    var resultEndTime: InfoDuration?,

    // The channel tag for the result.
    var channelTag: Int?,

    var languageCode: String?
)
