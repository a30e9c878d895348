/*
 * Holds a time span and an index span with their text; the end values and text stay mutable.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
data class TransWorldPlayIndex (
    val id: Long,
    val startTime: Long,
    var endTime: Long,
    val startIndex: Long,
    var endIndex: Long,
    var text : String
)
