/*
 * Takes the first language tag read with argument 3 as the source and the first read with argument
 * 4 as the target, and syncs them through asyncLanguages only when both exist.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language.download

import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.readLanguageTag
import com.lormetia.translate.app.AppState

suspend fun LanguageManager.asyncTextEditLanguage() {
    val source = AppState.instance.application?.readLanguageTag(3)?.firstOrNull()
    val target = AppState.instance.application?.readLanguageTag(4)?.firstOrNull()
    (source to target).apply {
        if (source != null && target != null) {
            AppState.instance.application?.let {
                asyncLanguages(it, source, target)
            }
        }
    }
}
