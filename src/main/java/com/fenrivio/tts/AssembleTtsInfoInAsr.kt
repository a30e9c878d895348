/*
 * Looks up the stored voice codes for the source and target languages and decides whether
 * speech-synthesis info applies to this recognition request. When it applies, a TTSBean holding
 * the found voices is added to params under "tts". Every path resumes the continuation with
 * params, so the suspended caller always continues.
 */
package com.fenrivio.tts

import com.fenrivio.text2speech.datasource.TTSDataBase
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.app.AppState
import com.lormetia.translate.tts.TTSBean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import unnamed.Logger4

internal suspend fun Text2SpeechManager.assembleTtsInfoInAsr(
    targetLanCode: String?,
    sourceLanCode: String?,
    scene:Int,//模式
    continuation: CancellableContinuation<Map<String, Any>?>,
    params: MutableMap<String, Any>?
) {
    // Throws if the application has not been set.
    val appState = AppState.getInstance().application!!

    //通过数据库 解析出来 源语言  目标语言 的ttsVoiceCode
    val targetVoiceCode =
        TTSDataBase.provider.getDatabase(context = appState).voiceSetDao().findTimbreByLanguage(targetLanCode.orEmpty()).orEmpty()

    // A null language code is looked up as an empty string, and a missing voice becomes "".
    val sourceVoiceCode =
        TTSDataBase.provider.getDatabase(context = appState).voiceSetDao().findTimbreByLanguage(sourceLanCode.orEmpty()).orEmpty()

    //目前只有这三种模式生效
    if (!SubscriptionManager.isSubscriptionUser
        || (scene == 3 && targetVoiceCode.isEmpty() && sourceVoiceCode.isEmpty())
        || (targetVoiceCode.isEmpty() && (scene == 2 || scene == 4))
    ) {
        //源目标语言 都没有 或者 目标语言没有 则不进行TTS
        Logger4.w(
            TAG,
            "异常态，是否订阅：${SubscriptionManager.isSubscriptionUser} ,不组装ASR时的tts信息"
        )
        continuation.resume(params)
        return
    } else {
        val itemData = TTSBean()
        if (sourceVoiceCode.isNotEmpty()) {
            Logger4.d(TAG, "sourceVoiceCode: $sourceVoiceCode")
            itemData.voice = sourceVoiceCode
        }

        if (targetVoiceCode.isNotEmpty()) {
            Logger4.d(TAG, "targetVoiceCode: $targetVoiceCode")
            itemData.voice2 = targetVoiceCode
        }

        // If params is null, nothing is stored and the continuation resumes with null.
        params?.put("tts", itemData)
        Logger4.d(
            TAG,
            "sourceVoiceCode: $sourceVoiceCode  targetVoiceCode: $targetVoiceCode finalParams:$itemData"
        )
        continuation.resume(params)
        return
    }
}
