package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Times are Int values mapped from snake_case keys; text and translation may each be null.
 */
@Keep
data class TranscriptionItem(
    @FieldAlias(value = "start_time")
    val startTime: Int,
    @FieldAlias(value = "end_time")
    val endTime: Int,
    val text: String?,
    @FieldAlias(value = "translate_text")
    val translateText: String?,
)
