/*
 * Pairs a non-null deleted string list with a non-null list of transcription entries.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class RequestTranscribeResult(
    val deleted: List<String>,
    val list: List<RequestTranscribeItem>
)
