/*
 * Assigns an account uid to every given history record and stamps them all with the current time
 * as last used, both through the transcribe result store.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import unnamed.Logger

suspend fun TranscribeViewModel.Companion.addUid2HistoryData(list: MutableList<TranscribeHistory>, uid: Long) {
    // Each update runs only if getTranscribeResult() is non-null; exceptions are logged and
    // swallowed, so a failed second call leaves uids set without the timestamp.
    try {
        TranscribeManager.instance.getTranscribeResult()?.updateUid(list.map { it.id }.toMutableList(), uid)
        TranscribeManager.instance.getTranscribeResult()?.updateLastUsed(list.map { it.id }.toMutableList(), System.currentTimeMillis())
    } catch (e: Exception) {
        Logger.e("TranscribeViewModel", "addUid2HistoryData", e)
    }
}
