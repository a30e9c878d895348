/*
 * Keeps one converse record per parent id in step with the latest transcribe item, caching it in
 * the companion's currentConverse. Items without target text are ignored; otherwise the cache is
 * reloaded when the parent changes, a usage count is recorded for the parent, and the record is
 * either built fresh or overwritten from the item before insertHistory writes it.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.text.TextUtils
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import unnamed.AccountManager

suspend fun TranscribeViewModel.Companion.saveTranscribeConverse(item: TranscribeHistory, usageTime: Long) {
    // An empty or null targetText returns here, before any counting or storing.
    if (TextUtils.isEmpty(item.targetText)) {
        return
    }
    var insert = true
    // Reload the stored converse record when the item belongs to another parent
    if (!TextUtils.equals(currentConverse?.parentId, item.parentId)) {
        val transcribeState = TranscribeManager.instance.getTranscribeState()
        if (transcribeState == null) {
            currentConverse = null
        } else {
            val historyList = transcribeState.getHistoriesByParentId(item.parentId)
            currentConverse = historyList?.firstOrNull()
        }
    }
    // The parent count grows by 1 for every item that gets past the empty check, whether its
    // record is new or updated, but only when an application instance is available.
    AppState.holder.getInstance().getApplication()?.let {
        TranscribeManager.instance.getInterstitial(it)?.getLauncher()?.countByParent(item.parentId, 1)
    }
    // Null means no stored record was found for this parent, so a new one is built with type 2 and
    // insert stays true.
    if (currentConverse == null) {
        currentConverse = ConverseHistory(
            word = item.sourceText ?: "",
            translated = item.targetText ?: "",
            from = item.sourceLanguage ?: "",
            to = item.targetLanguage ?: "",
            isTranscribe = true,
            duration = usageTime,
            parentId = item.parentId,
            type = 2,
            uid = AccountManager.instance.getAccountService()?.getUserInfo()?.uid
        )
    } else {
        currentConverse?.word = item.sourceText ?: ""
        currentConverse?.translated = item.targetText ?: ""
        currentConverse?.duration = usageTime
        currentConverse?.from = item.sourceLanguage ?: ""
        currentConverse?.to = item.targetLanguage ?: ""
        currentConverse?.uid = AccountManager.instance.getAccountService()?.getUserInfo()?.uid
        insert = false
    }
    // insertHistory is called for both new and updated records; after an update the cached object
    // is kept and the re-read below is skipped.
    currentConverse?.let {
        TranscribeManager.instance.getTranscribeState()?.insertHistory(it)
    }
    if (!insert) {
        return
    }
    // A new record was inserted: read it back to pick up the stored version
    val transcribeState = TranscribeManager.instance.getTranscribeState()
    if (transcribeState == null) {
        currentConverse = null
    } else {
        val historyList = transcribeState.getHistoriesByParentId(item.parentId)
        currentConverse = historyList?.firstOrNull()
    }
}
