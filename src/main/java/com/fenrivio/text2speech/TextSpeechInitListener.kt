/*
 * Bridges the engine's init callback to the coroutine suspended in initTextToSpeech. It stores the
 * status shared with TextSpeech and resumes the waiting continuation at most once.
 */
package com.fenrivio.text2speech

import android.speech.tts.TextToSpeech
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class TextSpeechInitListener constructor(private val continuation: CancellableContinuation<TextToSpeech>) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        // Written before resuming, so callers see SUCCESS by the time they receive the instance.
        TextSpeech.initStatus = status
        if (status == TextToSpeech.SUCCESS) {
            if (!continuation.isCancelled && continuation.isActive && !continuation.isCompleted && TextSpeech.textToSpeech != null) {
                // 创建实例成功, 恢复协程, 并且返回实例
                continuation.resume(TextSpeech.textToSpeech!!)
            }
        } else {
            // 创建实例失败
            if (!continuation.isCancelled && continuation.isActive && !continuation.isCompleted) {
                continuation.resumeWithException(Exception("text to speech init error"))
            }
        }
    }
}
