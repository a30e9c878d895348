package com.lormetia.translate.ui.dictionary.transcribe

public suspend inline fun TranscribeActivity.voiceChooseResult() {
    transcribeViewModel?.let {
        // Returns without notifying if either language is null; a null two-way flag is treated as
        // false.
        it.updateHeaderMsg(transcribeViewModel?.getSourceLangCode() ?: return, transcribeViewModel?.getTargetLangCode() ?: return, transcribeViewModel?.getIsTwoWaySpeechRecognition() ?: false)
    }
}
