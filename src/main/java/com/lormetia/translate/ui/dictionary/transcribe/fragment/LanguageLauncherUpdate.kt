package com.lormetia.translate.ui.dictionary.transcribe.fragment

/**
 * Main-thread step after the language picker closes: the selectors show the stored pair again.
 */
internal class LanguageLauncherUpdate(
    private val fragment: TranscribeSetFragment
) {

    fun execute() {
        fragment.updateLanguageSelectUI()
    }
}
