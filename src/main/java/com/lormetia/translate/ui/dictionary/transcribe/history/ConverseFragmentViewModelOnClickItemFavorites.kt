/*
 * Toggles the favorite state of a conversation list item, then optionally refreshes the list. If
 * the item's favorite is null or has a non-positive id, the favorite is added through the
 * transcribe manager's favorites store and then loaded back onto the item. Otherwise the stored
 * favorite is removed and cleared from the item. Afterwards, useDiff and needAutoUpdate decide
 * which refresh call runs, and null counts as false for both.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import android.content.Context
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import unnamed.Logger2
import unnamed.toContentString

internal suspend fun ConverseFragmentViewModel.onClickItemFavorites(
    itemData: ConverseFragmentListData,
    context: Context,
    useDiff: Boolean?,
    needAutoUpdate: Boolean?,
) {
    Logger2.d("ConverseFragmentViewModel", "favorite onClickItemFavorites itemData: $itemData")
    EventTracker.trackEvent(context, "CO_converse_star_click")
    val newFavorites = itemData.data?.favorite
    val historyId = itemData.data?.history?.id ?: 0L
    // An id of zero or below counts as not yet stored, so a favorite with id 0 takes the insert
    // path instead of delete.
    if (newFavorites == null || newFavorites.id <= 0) {
        // Insert
        val history = itemData.data?.history ?: return
        val word = history.word ?: return
        val translated = history.translated ?: return
        val from = history.from ?: return
        val to = history.to ?: return
        Logger2.d("ConverseFragmentViewModel", "favorite insert")
        TranscribeManager.getInterAd()?.addFavorites(
            context.applicationContext,
            word,
            translated,
            from,
            to,
            history.toContentString(true),
            {},
            {}
        )
        // Read back the stored favorite so the item reflects its database state
        val list = TranscribeManager.getInterAd()?.loadFavorites(context, word, from, to)
        itemData.data?.favorite = list?.firstOrNull()

        // A refresh runs only when needAutoUpdate is true: useDiff true picks initVoiceHistory,
        // and false or null picks updateList(false).
        if (useDiff == true) {
            if (needAutoUpdate == true) {
                initVoiceHistory(context, null, true, null)
            }
        } else {
            if (needAutoUpdate == true) {
                updateList(false)
            }
        }
    } else {
        Logger2.d("ConverseFragmentViewModel", "favorite delete")
        itemData.data?.favorite = null
        TranscribeManager.getInterAd()?.removeFavorites(
            context.applicationContext,
            newFavorites.sourceText,
            newFavorites.sourceLanguage,
            newFavorites.targetLanguage,
            {},
            {}
        )

        if (useDiff == true) {
            if (needAutoUpdate == true) {
                initVoiceHistory(context, null, true, null)
            }
        } else {
            if (needAutoUpdate == true) {
                updateList(false)
            }
        }
    }
}
