/*
 * Seconds plus nanoseconds time span, used by result and word timings.
 */
package com.lormetia.translate.global.asr

import androidx.annotation.Keep

@Keep
data class InfoDuration(
    var seconds:Long,

    var nanos: Long
)
