/*
 * Passes the view model's current language codes and manual flag to updateMode. It does nothing if
 * the model or either language code is null.
 */
package com.lormetia.translate.ui.dictionary.transcribe

internal suspend fun TranscribeActivity.saveSwitchState() {
    val model = transcribeViewModel ?: return
    val fromCode = transcribeViewModel?.getSourceLangCode() ?: return
    val toCode = transcribeViewModel?.getTargetLangCode() ?: return
    val isManualMode =
        transcribeViewModel?.isNeedManual ?: false
    model.updateMode(
        fromCode,
        toCode,
        isManualMode
    )
}
