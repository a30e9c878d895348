package com.lormetia.translate.ui.dictionary.transcribe.history

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite

/**
 * Newest first: arguments are passed as o2, o1. A null history or millis counts as smaller, so
 * those entries sort last.
 */
class ByMillisDescending : Comparator<ConverseHistoryAndFavorite> {
    override fun compare(o1: ConverseHistoryAndFavorite, o2: ConverseHistoryAndFavorite): Int {
        return compareValues(o2.history?.millis, o1.history?.millis)
    }
}
