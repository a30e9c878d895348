package com.cylerex.inner.overlay.translate

import android.speech.tts.UtteranceProgressListener
import unnamed.Logger

internal class SpeechProgressListener(
    private val helper: TranslateResultFloatHelper
) : UtteranceProgressListener() {

    override fun onDone(utteranceId: String?) {
        Logger.logDebug(helper.logTag, "UtteranceProgressListener onDone speechTextPosition:${helper.speechTextPosition} $utteranceId")
        // Empty or missing ids are ignored so the position only advances for tracked utterances.
        if (utteranceId.isNullOrEmpty()) {
            return
        }
        // 使用关联的 audioPlayLayout 的消息队列
        helper.audioPlayLayout?.post {
            helper.speechTextPosition++
            helper.speechFinished = true
        }
    }

    override fun onError(utteranceId: String?) {
        Logger.logDebug(helper.logTag, "UtteranceProgressListener onError $utteranceId")
        // 在主线程停止播放
        helper.audioPlayLayout?.post {
            helper.stopPlayback()
        }
    }

    override fun onStart(utteranceId: String?) {
        Logger.logDebug(helper.logTag, "UtteranceProgressListener onStart $utteranceId")
        // 确保在主线程开始播放动画
        helper.audioPlayLayout?.post {
            helper.audioPlayLayout?.playAnimation()
        }
    }
}
