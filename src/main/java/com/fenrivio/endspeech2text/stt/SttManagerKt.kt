/*
 * Stores and reads the cached speech language codes and the time they were saved. SttManager.init
 * reads both to decide whether to request again, then saves the codes after a successful request.
 */
@file:JvmName("SttManagerKt")

package com.fenrivio.endspeech2text.stt

import android.content.Context
import com.fenrivio.translate.HiLanguage
import com.lormetia.lib.base.utils.HiSPUtil
import java.util.LinkedHashSet

// 获取语言代码列表
suspend fun loadSpeechLanguages(context: Context, list: List<String>): List<String> {
    val speech = HiSPUtil.getStringSetSuspend("_key_speech_languages", null)
        ?.toList()
    return if (speech.isNullOrEmpty()) {
        list
    } else {
        speech
    }
}

// 检查请求限制
suspend fun checkRequestLimit(context: Context): Boolean {
    val lastUpdateTime = HiSPUtil.getLongSuspend("_key_speech_request_data", 0L)
    val currentTime = System.currentTimeMillis()
    // Three days is 259,200,000 ms. With no saved time, the default 0 makes this true, so a
    // request is allowed.
    return currentTime - lastUpdateTime > 3 * 24 * 60 * 60 * 1000
}

// 保存语音语言
fun saveSpeechLanguages(context: Context, list: List<HiLanguage.HiLanguageBean>?) {
    if (!list.isNullOrEmpty()) {
        // Orders by the first two characters only, padding one-letter codes with '0' so "e" sorts
        // before "en". Longer ties keep their order because the sort is stable.
        val speechLanguages = list.sortedWith { o1, o2 ->
            if (o1 == null || o2 == null) return@sortedWith 0
            val code1 = o1.code
            val code2 = o2.code
            val c1 = code1[0]
            val c2 = code2[0]
            if (c1 != c2) return@sortedWith c1 - c2
            val c12 = if (code1.length >= 2) code1[1] else '0'
            val c22 = if (code2.length >= 2) code2[1] else '0'
            c12 - c22
        }
        // The LinkedHashSet drops duplicate codes.
        val speechCodes = speechLanguages.mapTo(LinkedHashSet()) { it.code }
        HiSPUtil.putStringSet("_key_speech_languages", speechCodes)
        HiSPUtil.putLong("_key_speech_request_data", System.currentTimeMillis())
    }
}
