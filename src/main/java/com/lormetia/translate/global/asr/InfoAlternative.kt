package com.lormetia.translate.global.asr

import androidx.annotation.Keep

@Keep
data class InfoAlternative(
    // Transcript text representing the words that the user spoke.
    var transcript:String?,
    // The confidence estimate.
    var confidence:Float,
    var wordInfo: List<InfoWordInfo>?
)
