/*
 * Loads the first and second dictionary language tags from the context on the caller's dispatcher,
 * then switches to the main dispatcher to apply them as target and source languages.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import android.content.Context
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 初始化语言
 */
suspend fun ConverseFragmentViewModel.initLanguageTag(context: Context) {
    val dictionaryFirstLanguageTag = getDictionaryFirstLanTab(context)
    val dictionarySecondLanguageTag = getDictionarySecondLanTab(context)
    withContext(Dispatchers.Main) {
        applyLanguageTags(dictionaryFirstLanguageTag, dictionarySecondLanguageTag)
    }
}
