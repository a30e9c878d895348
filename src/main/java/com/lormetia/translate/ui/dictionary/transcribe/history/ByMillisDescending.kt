package com.lormetia.translate.ui.dictionary.transcribe.history

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite

/**
 * Newest first: arguments are passed as p1, p0. A null history or millis counts as smaller, so
 * those entries sort last.
 */
class ByMillisDescending : Comparator<ConverseHistoryAndFavorite> {
    override fun compare(p0: ConverseHistoryAndFavorite, p1: ConverseHistoryAndFavorite): Int {
        return compareValues(p1.history?.millis, p0.history?.millis)
    }
}
