/*
 * Room entity for one vocabulary study step. It links a plan key and a progress key to the text
 * shown, a side flag and a tip type, with optional question details, and is stamped with the
 * current date when built.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import unnamed.DateUtils2

/**
 * Queries against this row must use the table name vocabulary_progress_conversion, not the class
 * name.
 */
@Entity(tableName = "vocabulary_progress_conversion")
@Keep
data class VocabularyStudyItemInfo(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    val planKey: Long,
    val progressKey: Long,
    val date: Long = DateUtils2.currentDate(),
    val txt: String,
    val left: Boolean,
    val tipType: Int,
    val questionId: Long? = null,
    //1代表复习
    @ColumnInfo(name = "review") val isReview: Boolean? = false,
    @ColumnInfo(name = "symbol") val symbol: String? = null,
    val question: String? = null,
    val topWords: List<String>? = null
)
