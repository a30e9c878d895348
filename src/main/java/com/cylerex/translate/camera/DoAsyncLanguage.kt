/*
 * Resolves a language pair, preferring the passed codes and otherwise the first tag read under 11
 * and 12, then hands the pair to the TTS player and to asyncLanguages.
 */
package com.cylerex.translate.camera

import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.readLanguageTag
import unnamed.TtsPlayer

suspend fun CameraFragment.doAsyncLanguage(
    inputFirstLangCode: String?,
    inputSecondLangCode: String?
) {
    val firstLang = inputFirstLangCode ?: context?.readLanguageTag(11)?.first()
    val secondLang = inputSecondLangCode ?: context?.readLanguageTag(12)?.first()
    // Nothing happens unless both sides resolve; with no context, a side left null skips
    // everything.
    if (firstLang != null && secondLang != null) {
        TtsPlayer.getInstance()?.setLanguagePair(firstLang, secondLang)
        context?.let { asyncLanguages(it, firstLang, secondLang) }
    }
}
