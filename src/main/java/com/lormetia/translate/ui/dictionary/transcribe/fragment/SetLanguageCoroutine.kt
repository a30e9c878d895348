/*
 * Sets the first transcribe language while keeping the pair from clashing. If the choice equals
 * the current second tab, index 14 first takes the current first tab. The choice is then written
 * to index 13 and passed to the view model's STT update. The pair is synced through
 * asyncLanguages, and colours and the select UI are refreshed on the main dispatcher.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.text.TextUtils
import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.cylerex.translate.lib.middle.language.setLanguageByIndex
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 设置语言的协程工具类
 */
internal class SetLanguageCoroutine(
    private val fragment: TranscribeSetFragment,
    private val language: String
) {

    suspend fun execute() {
        val secondLanTab = getTranscribeSecondLanTab(fragment.requireContext())
        // Example: with the second tab holding "fr" and "fr" chosen, index 14 takes the current
        // first tab before index 13 takes "fr".
        if (TextUtils.equals(language, secondLanTab)) {
            AppState.instance.application?.let {
                it.setLanguageByIndex(14, getTranscribeFirstLanTab(fragment.requireContext()))
            }
        }

        AppState.instance.application?.let {
            it.setLanguageByIndex(13, language)
        }
        fragment.transcribeViewModel?.updateSttLanguage(language)
        AppState.instance.application?.let {
            // The second tab is read again here rather than reusing secondLanTab, so that it is
            // read after the write to index 14 above.
            asyncLanguages(it, language, getTranscribeSecondLanTab(fragment.requireContext()))
        }

        withContext(Dispatchers.Main) {
            UpdateLanguageColorCoroutine(fragment).execute()
        }
    }
}
