/*
 * Switches the transcription source language to newFirst. Stored language settings are written
 * through the Application held by AppState, the view model's sourceLanguage is updated, and the
 * pair is synced with asyncLanguages. The selector UI is then refreshed on the main thread. If no
 * Application is held, the stored writes and the sync are skipped, but the view model and the UI
 * still update.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.text.TextUtils
import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.cylerex.translate.lib.middle.language.setLanguageCode
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 应用首选 ASR 语言：保存新的第一语言，同步语言设置，并在主线程刷新语言选择界面。
 */
suspend fun TranscribeActivity.applyOfflineFirstAsrLanguage(newFirst: String) {
    /**
     * 新的第一语言与当前第二语言相同时，把第二语言设为原来的第一语言
     */
    val oldSec = getTranscribeSecondLanTab(this@applyOfflineFirstAsrLanguage)
    // Runs before the write with 13, so getTranscribeFirstLanTab is read before anything below
    // changes stored values.
    if (TextUtils.equals(newFirst, oldSec)) {
        AppState.holder.get().application?.let {
            setLanguageCode(
                it,
                14,
                getTranscribeFirstLanTab(this@applyOfflineFirstAsrLanguage)
            )
        }
    }
    AppState.holder.get().application?.let {
        setLanguageCode(
            it,
            13,
            newFirst
        )
    }
    transcribeViewModel?.sourceLanguage = newFirst

    // The second language is read again rather than reusing oldSec, so any swap made above is
    // passed on.
    AppState.holder.get().application?.let { it ->
        asyncLanguages(
            it,
            newFirst,
            getTranscribeSecondLanTab(this@applyOfflineFirstAsrLanguage)
        )
    }
    withContext(Dispatchers.Main) {
        updateLanguageSelectUI()
    }
}
