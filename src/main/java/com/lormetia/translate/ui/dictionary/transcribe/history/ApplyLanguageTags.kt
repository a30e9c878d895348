/*
 * Sets the view model's target language from the first dictionary tag and its source language from
 * the second.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

fun ConverseFragmentViewModel.applyLanguageTags(
    dictionaryFirstLanguageTag: String,
    dictionarySecondLanguageTag: String,
) {
    setTargetLanguage(dictionaryFirstLanguageTag)
    setSourceLanguage(dictionarySecondLanguageTag)
}
