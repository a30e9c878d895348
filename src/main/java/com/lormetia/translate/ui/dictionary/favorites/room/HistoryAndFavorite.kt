/*
 * Room query result that embeds a history row and attaches the DictionaryCollect whose historyKey
 * matches that row's key. Room leaves the @Ignore fields at their defaults for callers to set.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation

@Keep
data class HistoryAndFavorite(
    @Embedded val history: DictionaryHistory?,
    @Relation(
        parentColumn = "key",
        entityColumn = "historyKey"
    )
    var favorite: DictionaryCollect?
) {
    @Ignore var type: Int = 0
    @Ignore var converseParentId: String ?= null
}
