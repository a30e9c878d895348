/*
 * Updates an item's highlight under the companion lock shared with saveTranscribe.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory

fun TranscribeViewModel.Companion.updateHighlightList(item: TranscribeHistory) {
    synchronized(lock) {
        updateHighlight(item)
    }
}
