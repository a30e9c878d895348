/*
 * Logs a language click event, then updates the view model's pair, target first, unless source and
 * target match.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.text.TextUtils
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState

private suspend fun TranscribeActivity.trackAndUpdateLanguages(sourceLanguage: String?, targetLanguage: String?) {
    val application = AppState.holder.instance.application
    // The event is logged before the equality check, so it fires even when nothing changes.
    application?.let { EventTracker.trackEvent(it, "CO_transcribe_lan_click") }
    // Two nulls count as equal here, so they also return early.
    if (TextUtils.equals(sourceLanguage, targetLanguage)) {
        // 如果源语言和目标语言相同，无需更新
        return
    }
    // With no view model the update is skipped; the confirm flag is true only when
    // shouldConfirmSwitch returns true.
    transcribeViewModel?.updateLanguagePair(
        targetLanguage,
        sourceLanguage,
        transcribeViewModel?.shouldConfirmSwitch() == true
    )
}
