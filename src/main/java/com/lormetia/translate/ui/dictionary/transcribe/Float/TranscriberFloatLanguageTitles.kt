/*
 * Fills the floating view's language labels from the stored transcribe language pair. Both
 * firstLanguageLabel and firstLanguageTitle get the first language's live caption display name,
 * and secondLanguageTitle gets the second. All three names are resolved through
 * firstLanguageTitle's resources and context.
 */
package com.lormetia.translate.ui.dictionary.transcribe.Float

import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import unnamed.TranscriberFloatViews

private suspend fun TranscriberFloatViews.initLanguageTitles() {
    firstLanguageLabel.text = firstLanguageTitle.resources.languageDisplayNameForLiveCaption(getTranscribeFirstLanTab(firstLanguageTitle.context))
    firstLanguageTitle.text = firstLanguageTitle.resources.languageDisplayNameForLiveCaption(getTranscribeFirstLanTab(firstLanguageTitle.context))
    secondLanguageTitle.text = firstLanguageTitle.resources.languageDisplayNameForLiveCaption(getTranscribeSecondLanTab(firstLanguageTitle.context))
}
