/*
 * Handles a click on the transcription language selector. It reads the stored first and second
 * languages once, logs an event, and passes the pair to several view-model calls. It syncs the
 * pair with asyncLanguages only when both are non-null and different.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.text.TextUtils
import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.lormetia.translate.app.AppState
import com.lormetia.translate.analysis.EventTracker

suspend fun TranscribeActivity.updateLanguageSelection() {
    // Both languages are read up front, so every call below gets the same pair.
    val firstLan = getTranscribeFirstLanTab(this@updateLanguageSelection)
    val secondLan = getTranscribeSecondLanTab(this@updateLanguageSelection)

    transcribeViewModel?.j1()
    transcribeViewModel?.m1()

    AppState.holder.get().application?.let {
        EventTracker.trackEvent(
            it,
            "CO_transcribe_lan_click"
        )
    }

    // The third argument falls back to false when i0 returns null.
    transcribeViewModel?.V2(firstLan, secondLan, transcribeViewModel?.i0() ?: false)
    transcribeViewModel?.x1(firstLan)
    transcribeViewModel?.x1(secondLan)

    // For example, a pair of en and en skips the sync, as does a pair with a null value.
    if ((firstLan != null && secondLan != null) && !TextUtils.equals(
            secondLan, firstLan
        )
    ) {
        AppState.holder.get().application?.let {
            asyncLanguages(
                it, firstLan,
                secondLan
            )
        }
    }

}
