/*
 * Exposes the view model's queryTextOrVoiceData within the module as queryTextDeferred.
 */
package com.lormetia.translate.ui.dictionary.converse

import android.content.Context
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite

internal suspend fun ConverseViewModel.queryTextDeferred(context: Context): ConverseHistoryAndFavorite? = queryTextOrVoiceData(context)
