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
    /** The transcription tab's language button opened the language picker. */
    object LanguageClick : SpeechState()
}
