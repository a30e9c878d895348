/*
 * Forwards text-to-speech progress callbacks to a TranslateResultFloatHelper. Each callback posts
 * its work onto audioPlayLayout's message queue, so helper state changes run on that view's
 * thread, and nothing is posted while audioPlayLayout is null. A finished utterance advances
 * speechTextPosition and speaks the next one, an error stops the playback status, and a start runs
 * the animation.
 */
package com.cylerex.inner.overlay.translate

import android.speech.tts.UtteranceProgressListener
import unnamed.Logger

internal class SpeechProgressListener(
    private val helper: TranslateResultFloatHelper
) : UtteranceProgressListener() {

    override fun onDone(utteranceId: String?) {
        Logger.logDebug(helper.logTag, "UtteranceProgressListener onDone speechTextPosition:${helper.speechTextPosition} $utteranceId")
        // A null or empty id ends the chain here without advancing the position.
        if (utteranceId.isNullOrEmpty()) {
            return
        }
        // 使用关联的 audioPlayLayout 的消息队列
        helper.audioPlayLayout?.post {
            helper.speechTextPosition++
            // The next text is spoken; past the last one playback ends and the position resets.
            helper.speakFromPosition()
        }
    }

    override fun onError(utteranceId: String?) {
        Logger.logDebug(helper.logTag, "UtteranceProgressListener onError $utteranceId")
        // 在主线程停止播放
        helper.audioPlayLayout?.post {
            helper.stopPlayResourceStatus()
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
