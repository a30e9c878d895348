package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * Every field but status may be absent, so callers must handle null job number, extension and
 * transcription.
 */
@Keep
data class TaskResult(
    val status: Int,
    @FieldAlias(value = "jobNumber")
    val jobNumber: String?,
    @FieldAlias(value = "ext")
    val extension: TaskExt?,
    val transcription: List<TranscriptionItem>?
)
