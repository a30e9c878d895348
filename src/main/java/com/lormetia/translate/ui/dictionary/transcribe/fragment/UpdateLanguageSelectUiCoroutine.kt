/*
 * Called by SetLanguageFallbackCoroutine on the main dispatcher; it only calls the fragment's
 * updateLanguageSelectUI.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

/**
 * 更新语言选择UI的协程工具类
 */
internal class UpdateLanguageSelectUiCoroutine(
    private val fragment: TranscribeSetFragment
) {

    suspend fun execute() {
        fragment.updateLanguageSelectUI()
    }
}
