package com.lormetia.translate.ui.dictionary.transcribe.history

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite

/**
 * Ascending id, with a null history or id sorting first.
 */
class ById : java.util.Comparator<ConverseHistoryAndFavorite> {
    override fun compare(p0: ConverseHistoryAndFavorite, p1: ConverseHistoryAndFavorite): Int {
        return compareValues(p0.history?.id, p1.history?.id)
    }
}
