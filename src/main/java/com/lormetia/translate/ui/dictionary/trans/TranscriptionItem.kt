/*
 * Gson model of one transcription segment; the JSON keys start_time, end_time and translate_text
 * fill the camel-case fields.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TranscriptionItem(
    @SerializedName(value = "start_time")
    val startTime: Int,
    @SerializedName(value = "end_time")
    val endTime: Int,
    val text: String?,
    @SerializedName(value = "translate_text")
    val translateText: String?,
)
