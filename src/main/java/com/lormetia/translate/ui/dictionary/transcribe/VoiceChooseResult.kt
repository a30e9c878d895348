package com.lormetia.translate.ui.dictionary.transcribe

public suspend inline fun TranscribeActivity.voiceChooseResult() {
    transcribeViewModel?.let {
        // Returns without notifying if either language is null; a null voice flag is treated as
        // false.
        it.onVoiceChosen(transcribeViewModel?.sourceLanguage ?: return, transcribeViewModel?.targetLanguage ?: return, transcribeViewModel?.loadVoiceFlag() ?: false)
    }
}
