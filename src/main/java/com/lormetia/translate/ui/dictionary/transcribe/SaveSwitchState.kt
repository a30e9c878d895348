package com.lormetia.translate.ui.dictionary.transcribe

internal suspend fun TranscribeActivity.saveSwitchState() {
    // Returns without saving when the view model, source code or target code is null; a missing
    // manual flag counts as false.
    val model = transcribeViewModel ?: return
    val fromCode = transcribeViewModel?.getFromCode() ?: return
    val toCode = transcribeViewModel?.getToCode() ?: return
    val isManualMode =
        transcribeViewModel?.isManualMode() ?: false
    model.updateMode(
        fromCode,
        toCode,
        isManualMode
    )
}
