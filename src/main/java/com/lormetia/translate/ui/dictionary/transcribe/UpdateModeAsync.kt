package com.lormetia.translate.ui.dictionary.transcribe

/**
 * Reads the current codes and mode from the model and writes them back through updateMode.
 */
internal suspend fun updateModeAsync(model: TranscribeViewModel) {
    val fromCode = model.getFromCode()
    val toCode = model.getToCode()
    val isManualMode = model.isManualMode()
    model.updateMode(
        fromCode = fromCode,
        toCode = toCode,
        isManualMode = isManualMode
    )
}
