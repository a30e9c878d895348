package com.lormetia.translate.global.asr

import android.net.Uri
import androidx.annotation.Keep
import com.lormetia.translate.tts.TTSResult

/**
 * Mutable holder for one recognition result and its translation state. Every field is nullable and
 * defaulted, so a partially filled instance, or one deserialized with missing keys, is still
 * valid.
 */
@Keep
data class AudioToTextInfo(
    var resultText: String? = "",//识别结果
    var translateResult: String? = "",//翻译结果
    var audioWsStatus: String? = "",//状态
    var languageCode: String? = "",//识别语言
    var code: Int? = null,//错误码
    var taskId: String? = "",//标记结果属于同一个taskId（sentenceId一样不够）
    var sentenceId: Long? = 0,//标记用同一个taskId传送过来的同一句话结果
    var userType: Int? = null,//免费会员 还是 付费会员
    var sourceLanguage: String? = null,   //源语言
    var targetLanguage: String? = null,   //目标语言
    var detectLanguage: String? = null,   //聊天时使用
    var audioByte: ByteArray? = null,//暂时统一存这个：本地识别用的语音信息的byteArray ； 在线识别时的字幕背景音 ； 离线语音包路径 ；字幕崩溃单句音频路径
    var audioUri: Uri? = null,//本地音频文件的uri
    var caption: String? = "",//字幕
    var sentenceBeginAt: Long? = null,//一个有字数输出的开始时间
    var sentenceEndAt: Long? = null,//一个有字数输出的结束时间
    var sentenceDuration: Long? = null,
    var confidence: String? = null,//置信度
    var ttsResult: TTSResult? = null,//事件传输里 who的数据
    var translate: Int? = 1,//是否翻译；阅读 1 翻译   2 不翻译
    var tryType: String? = null,//是否是限免结果；1是
    var limitCount: Int? = null,//限免次数剩余
    var silentAudioDuration: Long? = null,//保存当前录音静音时间，用于按结果再次大量输出时自动清除
    var speakerOriginId: String? = null,// 用于识别区分不同的说话人  这里是原始返回 非转换
    var speakerOriginName: String? = null,
    var speakerOriginAbbr: String? = null,
    var speakerOriginColor: String? = null,
    var speakerId: Int? = null,// 用于识别区分不同的说话人
    var speakerName: String? = null,
    var speakerAbbr: String? = null,
    var speakerColor: String? = null,
    var audioSourceLeftRight: Int? = null,// USAGE_MEDIA = 1;  USAGE_VOICE_COMMUNICATION = 7;  USAGE_VOICE_COMMUNICATION_SIGNALLING = 8;
    var offlineEngineType: Int? = 100,//离线语音引擎
    var isPreviewInf: Boolean? = false,//是否是离线预览消息
    var end: Boolean? = false,//是否是最后一句話
    var resultTextCur: String? = "",//识别结果
) {
    // True only when translate is exactly 1. The default is 1, so translation is on unless it is
    // set otherwise; 2, null or any other value all mean no translation.
    fun needTranslate(): Boolean {
        return translate == 1
    }
}
