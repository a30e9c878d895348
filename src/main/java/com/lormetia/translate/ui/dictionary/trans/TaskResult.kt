/*
 * Gson model of a task result; the JSON key ext fills extension, and all other fields keep their
 * names.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TaskResult(
    val status: Int,
    @SerializedName(value = "jobNumber")
    val jobNumber: String?,
    @SerializedName(value = "ext")
    val extension: TaskExt?,
    val transcription: List<TranscriptionItem>?
)
