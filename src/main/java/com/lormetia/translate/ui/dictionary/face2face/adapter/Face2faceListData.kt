/*
 * Holds one list row: an integer type, a flag that shows a function group, and an optional
 * ConverseHistoryAndFavorite record.
 */
package com.lormetia.translate.ui.dictionary.face2face.adapter

import androidx.annotation.Keep
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite

@Keep
data class Face2faceListData(
    var type: Int = 0,
    var showFunctionGroup  : Boolean = false,
    val data: ConverseHistoryAndFavorite? = null
)
