/*
 * Passes the history entry's to value to speak, using an empty string when it is missing.
 */
package com.lormetia.translate.ui.dictionary.converse

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite

internal fun ConverseViewModel.speakHistoryTo(data: ConverseHistoryAndFavorite) {
    speak(data.history?.to ?: "")
}
