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
    // Only the last item's favorite state is refreshed; null words or languages are queried as
    // empty strings.
    lastItem.getConverseHistory()?.let { history ->
        val word = history.getWord() ?: ""
        val from = history.getFrom() ?: ""
        val to = history.getTo() ?: ""
        val collects = FavoritesDaoHelper.queryDictionaryCollects(activity, word, from, to)
        // The first matching collect wins; no match sets the favorite to null.
        history.setFavorite(collects.firstOrNull())
    }
    // The list is handed to the view model on the main thread, after the favorite lookup so the
    // update includes it.
    withContext(Dispatchers.Main) { setListTask(activity, tempList) }
}
