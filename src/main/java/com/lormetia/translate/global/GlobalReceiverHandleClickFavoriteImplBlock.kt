/*
 * Toggles whether a translation pair is saved in favorites. It counts matching Room rows by source
 * text and both languages, then either cancels the favorite or adds it through FavoritesDaoHelper.
 * The target text and the intent's dictionary result are used only when adding.
 */
package com.lormetia.translate.global

import android.content.Context
import android.content.Intent
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper
import unnamed.toContentString

internal suspend fun handleClickFavoriteImplBlock(
    context: Context,
    sourceText: String,
    sourceLanguage: String,
    targetLanguage: String,
    intent: Intent,
    targetText: String
) {
    val favoritesDao = HiDatabase.getInstance(context).favoritesDao()
    val count = favoritesDao.countFavorites(sourceText, sourceLanguage, targetLanguage)
    // Already saved: remove it from favorites, otherwise add it
    if (count > 0) {
        FavoritesDaoHelper.cancelFavorites(
            context.applicationContext,
            sourceText,
            sourceLanguage,
            targetLanguage
        )
    } else {
        // The "dict_result" extra is optional; if it is missing, the stored content falls back to
        // an empty string.
        val dictResult = intent.getParcelableExtra<ConverseHistory>("dict_result")
        FavoritesDaoHelper.addFavorites(
            context.applicationContext,
            sourceText,
            targetText,
            sourceLanguage,
            targetLanguage,
            dictResult?.toContentString(true).orEmpty()
        )
    }
}
