package com.lormetia.translate.global.asr

import androidx.annotation.Keep

@Keep
data class InfoWordInfo(
    var startTime:InfoDuration?,
    var endTime: InfoDuration?,
    // The recognized word.
    var word: String?,
    // The confidence estimate.
    var confidence: Float
)
