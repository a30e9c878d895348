/*
 * Sends the model's own target and source languages, target first, back to updateLanguagePair with
 * its shouldConfirmSwitch result.
 */
package com.lormetia.translate.ui.dictionary.transcribe

private suspend fun confirmLanguagePair(model: TranscribeViewModel) {
    model.updateLanguagePair(
        model.targetLanguage,
        model.sourceLanguage,
        model.shouldConfirmSwitch(),
    )
}
