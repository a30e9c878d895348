/*
 * Sets the translate switch for the current source and target languages from isSubscribed().
 */
package com.lormetia.translate.ui.dictionary.transcribe

suspend fun TranscribeActivity.refreshSubscription() {
    transcribeViewModel?.run {
        transcribeViewModel?.updateTranslateSwitch(
            sourceLanguage,
            targetLanguage,
            isSubscribed()
        )
    }
}
