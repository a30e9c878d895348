/*
 * Closed set of transcription states that callers can match exhaustively; upload progress carries
 * current and total counts, and a failure may lack a reason while a pause always has one.
 */
package com.lormetia.translate.ui.dictionary.transcribe.tools

sealed interface TranscriptionState {
    object Idle : TranscriptionState

    data class Uploading(val cur: Long, val total: Long) : TranscriptionState

    data class Success(val result: String?) : TranscriptionState

    object Loading : TranscriptionState

    object Cancelled : TranscriptionState

    data class TranscriptionFailed(val reason: FailureReason?) : TranscriptionState

    data class Paused(val reason: FailureReason) : TranscriptionState
}
