/*
 * Applies a newly chosen second transcription language. It saves the name under key 13, and also
 * saves the current second tab under key 9 when the name equals the first tab. It then sets the
 * view model's target language, syncs both languages, and refreshes the selector on the main
 * thread.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.text.TextUtils
import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.cylerex.translate.lib.middle.language.saveLanguage
import com.lormetia.translate.app.AppState

internal suspend fun TranscribeActivity.offlineSecondAsrLanguageUpdate(name: String) {
    // The second tab is read here, before key 13 is overwritten below.
    if (TextUtils.equals(name, getTranscribeFirstLanTab(this))) {
        AppState.holder.instance.application?.apply {
            saveLanguage(
                9,
                getTranscribeSecondLanTab(this@offlineSecondAsrLanguageUpdate)
            )
        }
    }
    // If there is no application, every save in this function is skipped silently.
    AppState.holder.instance.application?.apply {
        saveLanguage(13, name)
    }
    transcribeViewModel?.targetLanguage = name
    // The first tab is read again after the saves, rather than reusing the value compared above.
    AppState.holder.instance.application?.also {
        asyncLanguages(it, getTranscribeFirstLanTab(this), name)
    }
    updateLanguageSelectUiOnMain()
}
