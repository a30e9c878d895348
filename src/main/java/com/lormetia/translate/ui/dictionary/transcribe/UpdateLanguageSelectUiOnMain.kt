/*
 * Runs updateLanguageSelectUI on the main dispatcher, suspending the caller until the update
 * finishes.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TranscribeActivity.updateLanguageSelectUiOnMain() {
    withContext(Dispatchers.Main) {
        this@updateLanguageSelectUiOnMain.updateLanguageSelectUI()
    }
}
