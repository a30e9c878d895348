/*
 * Saves the translate switch state for the current language pair.
 */
package com.lormetia.translate.ui.dictionary.transcribe

fun TranscribeActivity.onItemSwitchCheckedChange(isChecked: Boolean) {
    transcribeViewModel?.run {
        // If either language is null, the function returns and nothing is updated.
        updateTranslateSwitch(
            transcribeViewModel?.sourceLanguage ?: return,
            transcribeViewModel?.targetLanguage ?: return,
            isChecked
        )
    }
}
