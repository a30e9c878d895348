/*
 * One list row: an integer type, a mutable flag for showing a function group, and an optional
 * ConverseHistoryAndFavorite record.
 */
package com.lormetia.translate.ui.dictionary.speech2text.adapter

import androidx.annotation.Keep
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite

@Keep
data class ConverseFragmentListData(
    var type: Int = 0,
    var showFunctionGroup: Boolean = false,
    val data: ConverseHistoryAndFavorite? = null
)
