package com.lormetia.translate.voip.call

/**
 * Why [VoipRecorder] could not start or keep recording.
 */
enum class VoipRecorderError {
    PERMISSION_DENIED,
    MIN_BUFFER_ERROR,
    INIT_FAILED,
    READ_INVALID_OPERATION,
    READ_BAD_VALUE,
    UNKNOWN_ERROR
}
