/*
 * Reads the model's language codes and manual flag and passes them unchanged to updateMode, with
 * no null checks.
 */
package com.lormetia.translate.ui.dictionary.transcribe

internal suspend fun updateModeAsync(model: TranscribeViewModel) {
    val fromCode = model.getSourceLangCode()
    val toCode = model.getTargetLangCode()
    val isManualMode = model.isNeedManual
    model.updateMode(
        fromCode = fromCode,
        toCode = toCode,
        isManualMode = isManualMode
    )
}
