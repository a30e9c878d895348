/*
 * Stores one camera translation as a Room row: mode, image key and URI, result text, language pair
 * and creation time.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign a new key on insert, and every column has a default, so an instance
 * can be built with no arguments.
 */
@Keep
@Entity(tableName = "camera_translate_history")
data class CameraTranslateHistory(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0,
    @ColumnInfo(name = "mode") var mode: Int = 0,
    @ColumnInfo(name = "imgKey") var imgKey: String? = "",
    @ColumnInfo(name = "imgUri") var imgUri: String? = "",
    var resultData: String? = "",
    var createTime : Long = System.currentTimeMillis(),
    var from: String? = "",
    var to : String? = ""
){
    override fun toString(): String {
        return "CameraTranslateHistory(id=$id, mode=$mode, imgKey=$imgKey, imgUri=$imgUri, resultData=$resultData, createTime=$createTime, from=$from, to=$to)"
    }
}
