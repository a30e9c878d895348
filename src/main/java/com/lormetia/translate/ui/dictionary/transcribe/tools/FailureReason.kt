package com.lormetia.translate.ui.dictionary.transcribe.tools

/** Why a file upload or transcription stopped; stored by name with the job. */
enum class FailureReason {
    POOR_NETWORK,
    UPLOAD_TIMEOUT,
    TRANSCRIPTION_FAILURE,
    TRANSCRIPTION_TIME_LIMIT,
    USER_PAUSE,
    UNKNOWN_ERROR,
}
