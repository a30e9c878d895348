/*
 * Toggles the favorite state of one converse history item and mirrors the change into listItems.
 * When the item has no stored favorite, meaning null or an id of zero or below, it saves one
 * through FavoritesDaoHelper, reads it back and attaches it to each matching list entry. Otherwise
 * it cancels the stored favorite and clears it on the matching entries. The callback gets true
 * after adding and false after removing.
 */
package com.lormetia.translate.ui.dictionary.converse

import com.lormetia.translate.App
import com.lormetia.translate.ui.dictionary.converse.adapter.ConverseListData
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper

internal suspend fun ConverseViewModel.toggleFavorite(
    itemData: ConverseListData,
    app: App,
    cb: ((Boolean) -> Unit)?
) {
    val favorite = (itemData.data as? ConverseHistoryAndFavorite)

    val oldFavorite = favorite?.favorite
    // An id of zero means unknown, which makes the loops below match by word and time instead of
    // by id.
    val historyId: Long = favorite?.history?.id ?: 0
    if (oldFavorite == null || oldFavorite.id <= 0) {
        // Without a history there is nothing to save, so the function returns without calling cb.
        val history: ConverseHistory = favorite?.history ?: return
        val word: String = history.word ?: ""
        val translated: String = history.translated ?: ""
        val from: String = history.from ?: ""
        val to: String = history.to ?: ""

        FavoritesDaoHelper.addFavorites(app, word, translated, from, to)

        // Reads the saved record back by word, from and to, so list items hold the stored favorite
        // with its id.
        val newFavorite =
            FavoritesDaoHelper.queryCollects(app, word, from, to).first()

        // Every entry showing the same history is updated, so repeated entries stay consistent.
        for (item in listItems) {
            val isSameHistoryById =
                (item.data as? ConverseHistoryAndFavorite)?.history?.id == historyId

            val isSameHistoryByWord =
                favorite?.history?.word == ((item.data as? ConverseHistoryAndFavorite)?.history?.word)
                        && favorite?.history?.millis == ((item.data as? ConverseHistoryAndFavorite)?.history?.millis)

            // Match by history id when it is known, otherwise by word and time
            if (if (historyId > 0) isSameHistoryById else isSameHistoryByWord) {
                (item.data as? ConverseHistoryAndFavorite)?.favorite = newFavorite
            }
        }
        cb?.invoke(true)
    } else {
        // Removes the stored favorite by its source text and both languages, not by its id.
        FavoritesDaoHelper.cancelFavorites(
            app, oldFavorite.sourceText, oldFavorite.sourceLanguage, oldFavorite.targetLanguage
        )
        for (item in listItems) {
            val isSameHistoryById =
                (item.data as? ConverseHistoryAndFavorite)?.history?.id == historyId
            val isSameHistoryByWord =
                favorite?.history?.word == ((item.data as? ConverseHistoryAndFavorite)?.history?.word)
                        && favorite?.history?.millis == ((item.data as? ConverseHistoryAndFavorite)?.history?.millis)

            // Uses the same matching rule as the add branch, so the entries that got the favorite
            // lose it.
            if (if (historyId > 0) isSameHistoryById else isSameHistoryByWord) {
                (item.data as? ConverseHistoryAndFavorite)?.favorite = null
            }
        }

        cb?.invoke(false)
    }
}
