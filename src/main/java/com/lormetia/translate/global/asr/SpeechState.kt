package com.lormetia.translate.global.asr

/**
 * 语音识别状态
 */
sealed class SpeechState {
    object IdleState : SpeechState()
    object BusyState : SpeechState()
    object ReadyState : SpeechState()
    object FailedState : SpeechState()
    object CancelledState : SpeechState()
}
