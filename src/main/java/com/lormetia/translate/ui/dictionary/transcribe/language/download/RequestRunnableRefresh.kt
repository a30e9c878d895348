/*
 * Runs refreshLanguages and posts true to downloadLiveData, but any exception instead calls
 * setStatus(2) and is logged.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language.download

import unnamed.Logger4

internal suspend fun LanguageManager.requestRunnableRefresh() {
    try {
        refreshLanguages()
        downloadLiveData.postValue(true)
    } catch (e: Exception) {
        e.printStackTrace()
        setStatus(2)
        Logger4.error(TAG, "下载中遇到错误了Exception", e)
    }
}
