/*
 * Reads and writes the human-translation language tags stored through HiSPUtil. Each read falls
 * back to the first tag from readLanguageTag, and then to "en", when nothing is stored.
 */
@file:JvmName("HumanViewModelKt")

package com.lormetia.translate.ui.grammar

import android.content.Context
import com.cylerex.translate.lib.middle.language.readLanguageTag
import com.lormetia.lib.base.utils.HiSPUtil

/**
 * If getStringSuspend itself returns null, the result still becomes "en", so callers never receive
 * null.
 */
suspend fun readHumanSourceLanguageTag(context: Context): String {
    return HiSPUtil.getStringSuspend(
        "key_human_source_text_language_tag",
        readLanguageTag(context, 3)
            .firstOrNull()
            ?: "en"
    ) ?: "en"
}

suspend fun readHumanTargetLanguage(context: Context): String {
    return HiSPUtil.getStringSuspend(
        "key_human_text_language_tag",
        readLanguageTag(context, 4)
            .firstOrNull()
            ?: "en"
    ) ?: "en"
}

/**
 * Writes under the same key that readHumanSourceLanguageTag reads, so a saved tag takes priority
 * over readLanguageTag on the next read.
 */
fun saveHumanSourceLanguageTag(languageTag: String) {
    HiSPUtil.putString(
        "key_human_source_text_language_tag",
        languageTag
    )
}
