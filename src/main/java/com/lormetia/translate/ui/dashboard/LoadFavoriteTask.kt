/*
 * Attaches the first stored favorite that matches the last item's word, source and target, then
 * switches to the main thread to reset the agent view model's list with the whole temporary list.
 */
package com.lormetia.translate.ui.dashboard

import com.lormetia.translate.ui.favorites.FavoritesDaoHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.IntelligenceAgentEntity

internal suspend fun loadFavoriteTask(
    lastItem: IntelligenceAgentEntity,
    activity: IntelligenceAgentActivity,
    tempList: List<IntelligenceAgentEntity>
) {
    // When the item has no word, the lookup is skipped but the list is still reset.
    lastItem.word?.let { history ->
        val word = history.word ?: ""
        val from = history.from ?: ""
        val to = history.to ?: ""
        val collects = FavoritesDaoHelper.queryCollects(activity, word, from, to)
        // With no match, firstOrNull yields null and clears any favorite set earlier.
        history.favorite = collects.firstOrNull()
    }
    withContext(Dispatchers.Main) { setListTask(activity, tempList) }
}
