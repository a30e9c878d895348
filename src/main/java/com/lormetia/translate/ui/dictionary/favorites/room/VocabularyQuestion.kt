/*
 * Room entity for vocabulary_plan_question: each row pairs a question id and a question type with
 * a plan key, and its id is generated when it is inserted as 0.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "vocabulary_plan_question")
data class VocabularyQuestion(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0,
    var planKey: Long = 0,
    var questionType:Int,
    var questionId:Long,
)
