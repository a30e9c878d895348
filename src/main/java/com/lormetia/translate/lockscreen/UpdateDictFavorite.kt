/*
 * Adds or removes a favorite entry in the app database, depending on isFavorite. The entry is
 * keyed by word, translation, source language and the device's current default language as the
 * target.
 */
package com.lormetia.translate.lockscreen

import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import java.util.Locale
import unnamed.AppDatabaseProvider

suspend fun updateDictFavoriteData(
    viewModel: LockScreenViewModel,
    isFavorite: Boolean,
    dataTable: LockScreenDataTable,
    translation: String
) {
    // If getDatabase returns null, both branches skip their call and nothing is written.
    val dbi = AppDatabaseProvider.getDatabase()
    if (isFavorite) {
        dbi?.apply {
            insertFavorite(
                viewModel.application,
                dataTable.word,
                translation,
                dataTable.sourceLanguage,
                Locale.getDefault().language
            )
        }
    } else {
        dbi?.apply {
            deleteFavorite(
                viewModel.application,
                dataTable.word,
                translation,
                dataTable.sourceLanguage,
                Locale.getDefault().language
            )
        }
    }
}
