/*
 * Room entity for vocabulary_plan_progress: each row records the progress under planKey on one
 * date, as lists of word ids to study, studied, skipped and reviewed. Room stores these lists only
 * through a type converter.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import unnamed.DateUtils2

@Keep
@Entity(tableName = "vocabulary_plan_progress")
data class VocabularyPlanProgress(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    val planKey: Long,
    val date: Long = DateUtils2.currentDate(),
    val needStudyWords: List<Long>?,
    var studiedWord: List<Long>?,
    var skipWord: List<Long>?,
    var reviewedWord: List<Long>?,
    val topWords: List<String>? = null
)
