/*
 * Adds a history item under the companion lock shared with updateHighlightList.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory

fun TranscribeViewModel.Companion.saveTranscribe(item: TranscribeHistory) {
    synchronized(lock) {
        addHistory(item)
    }
}
