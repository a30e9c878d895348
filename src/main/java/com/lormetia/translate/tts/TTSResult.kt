/*
 * Holds one speech synthesis result: voice, audio, its length and duration, per-word captions and
 * a response status.
 */
package com.lormetia.translate.tts

import androidx.annotation.Keep

@Keep
data class TTSResult(
    var voice: String? = "",// 音频对应的语音名
    var audio_length: Long? = 0L, // 音频长度
    var audio_duration: Long? = 0L,// 音频时间长度
    var words: List<WordInfo>? = null, // 音频字幕列表
    var audio: String? = "",// 音频
    var status: Int? = 0, //响应状态
)
