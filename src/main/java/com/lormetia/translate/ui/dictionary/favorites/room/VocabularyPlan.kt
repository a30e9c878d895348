/*
 * Room entity for the vocabulary_plan table: each row is a study plan with a language pair, a
 * daily word count and a theme, and its id is generated on insert when left at 0.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import unnamed.DateUtils2

@Keep
@Entity(tableName = "vocabulary_plan")
data class VocabularyPlan(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    val fromLanguage: String,
    val toLanguage: String,
    var dailyCount: Int,
    val themeKey: String,
    val lessonKey: String? = null,
    val themeName: String,
    val themeAllCount: Int,
    val completeDays: Int,
    val createDate: Long = DateUtils2.currentDate(),
    val planType: Int? = null
)
