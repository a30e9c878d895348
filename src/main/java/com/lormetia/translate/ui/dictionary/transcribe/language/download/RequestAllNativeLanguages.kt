/*
 * Reads the TTS engine's available locales into LanguageBeans stored under languageMap key 11,
 * then in finally stops and shuts down the engine and clears tts. Failures in either phase are
 * logged and not rethrown.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language.download

import android.speech.tts.TextToSpeech
import com.cylerex.translate.lib.middle.language.LanguageBean
import unnamed.Logger4

internal suspend fun LanguageManager.requestAllNativeLanguages(status: Int) {
    try {
        if (status == TextToSpeech.SUCCESS) { // 获取支持的语言
            val availableLocales = tts?.availableLanguages
            val transferList = tts?.let {
                availableLocales?.map { item ->
                    LanguageBean(item.language, item.displayName, null)
                }
            }
            Logger4.info(TAG, "native Support Language : $transferList")
            // The list is null when tts or availableLanguages is null, and the map entry then
            // keeps its previous value.
            if (transferList != null) {
                languageMap[11] = transferList
            }
        }
    } catch (e: Exception) {
        Logger4.warn(TAG, "Get Native support Language from TTS exception: ${e.message}")
    } finally {
        try {
            tts?.stop()
            tts?.shutdown()
            tts = null
        } catch (e: java.lang.Exception) {
            Logger4.warn(TAG, "close exception")
        }
    }
}
