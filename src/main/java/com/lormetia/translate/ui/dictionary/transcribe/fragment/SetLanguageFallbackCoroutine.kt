/*
 * Sets the second transcribe language and mirrors SetLanguageCoroutine with the indices reversed.
 * The choice is written to index 14, passed to the view model's STT update, and synced through
 * asyncLanguages as the second argument. When the choice matches the first tab, index 13 is
 * rewritten first. The language-select UI is then refreshed on the main dispatcher.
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
 * 设置第二语言的协程工具类
 */
internal class SetLanguageFallbackCoroutine(
    private val fragment: TranscribeSetFragment,
    private val language: String
) {

    suspend fun execute() {
        // Choosing the language now held by the first tab first writes the current second tab to
        // index 13, before index 14 is overwritten.
        if (TextUtils.equals(language, getTranscribeFirstLanTab(fragment.requireContext()))) {
            AppState.instance.application?.let {
                it.setLanguageByIndex(
                    13, getTranscribeSecondLanTab(fragment.requireContext())
                )
            }
        }

        AppState.instance.application?.let {
            it.setLanguageByIndex(14, language)
        }
        fragment.transcribeViewModel?.updateSttLanguage(language)
        AppState.instance.application?.let {
            // The first tab is read only now, after the writes above, and is passed first, with
            // the chosen language second.
            asyncLanguages(it, getTranscribeFirstLanTab(fragment.requireContext()), language)
        }

        withContext(Dispatchers.Main) {
            UpdateLanguageSelectUiCoroutine(fragment).execute()
        }
    }
}
