/*
 * Switches the target language. It saves the language, updates the field and label, marks the
 * source text as loading, and then translates the text again.
 */
package com.cylerex.overlay.view.overlay

import com.cylerex.overlay.view.manager.FloatingWritingAndTranslatingManager
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 语言选择
 */
suspend fun WritingAndTranslatingOverlayView.onLanguageSelected(languageCode: String) {
    // 保存新语言
    FloatingWritingAndTranslatingManager.saveTargetLanguage(languageCode)
    targetLanguage = languageCode // 更新成员变量

    mainScope.launch(Dispatchers.Main) {
        val languageText = context.resources.languageDisplayNameForLiveCaption(languageCode)
        binding.languageText.text = languageText

        sourceText?.let { appendLoadingDot(it) }
    }

    // The launched label update is not awaited, and translation follows after a fixed 500 ms
    // pause.
    delay(500)
    sourceText?.let { translateText(it) } // 使用新语言重新翻译
}
