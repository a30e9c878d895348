/*
 * Toggles the favorite state of a conversation word. It then reloads the stored favorite record
 * and refreshes that row of the list on the main thread.
 */
package com.lormetia.translate.ui.dashboard

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.GsonHolder

/**
 * [clickFavorite]
 * @param word [ConverseHistory]
 * @param position [Int]
 */
suspend fun IntelligenceAgentActivity.clickFavorite(word: ConverseHistory, position: Int) {
    //首先判断该单词有没有收藏夹之类，如果有，则删除，如果没有，则收藏
    if (word.favorite != null) {
        FavoritesDaoHelper.cancelFavorites(
            this,
            word.word ?: "",
            word.from ?: "",
            word.to ?: ""
        )
    } else {
        FavoritesDaoHelper.addFavorites(
            this,
            word.word ?: "",
            word.translated ?: "",
            word.from ?: "",
            word.to ?: "",
            GsonHolder.toJson(word,true)
        )
    }

    // Querying again after the change sets word.favorite to the stored record, or to null when
    // none remains, so the next click toggles the other way.
    val favorite = FavoritesDaoHelper.queryCollects(
        this,
        word.word ?: "",
        word.from ?: "",
        word.to ?: ""
    )

    word.favorite = favorite.firstOrNull()

    // Adapter notification runs on Dispatchers.Main.
    withContext(Dispatchers.Main) {
        //通知列表某一项更新
        mAdapter.notifyItemChanged(position)
    }

}
