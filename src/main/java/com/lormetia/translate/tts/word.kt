/*
 * One word entry: its text, start and end times, and index range.
 */
package com.lormetia.translate.tts

import androidx.annotation.Keep

@Keep
data class word(
    var word: String? = "",
    var startTime: Long? = 0L,// 开始时间
    var endTime: Long? = 0L,// 结束时间
    var startIndex: Int? = 0,
    var endIndex: Int? = 0,
)
