/*
 * Room row for a judge question in vocabulary_plan_question_judge. Gson accepts either the full
 * JSON names or "a" and "b", and Room never stores vocabularyQuestionId.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Keep
@Entity(tableName = "vocabulary_plan_question_judge")
data class JudgeQuestion(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0,
    @SerializedName(alternate = ["a"], value = "word")
    val word: String? = null,
    @SerializedName(alternate = ["b"], value = "language_code")
    val languageCode: String? = null
) {
    @Ignore var vocabularyQuestionId: Long? = null
}
