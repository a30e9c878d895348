/*
 * Orders entries by ascending history id; an entry whose history or id is null sorts before all
 * others.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite

class ById : java.util.Comparator<ConverseHistoryAndFavorite> {
    override fun compare(o1: ConverseHistoryAndFavorite, o2: ConverseHistoryAndFavorite): Int {
        return compareValues(o1.history?.id, o2.history?.id)
    }
}
