/*
 * Spoken vocabulary question stored in its own Room table. Being a data class, it compares id,
 * question and languageCode, and ignores the body property.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "vocabulary_plan_question_spoken")
@Keep
data class SpokenQuestion(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0,

    @field:SerializedName(alternate = ["a"], value = "question")
    val question: String? = null,

    @field:SerializedName(alternate = ["b"], value = "language_code")
    val languageCode: String? = null
) {

    /**
     * Room never stores this value, and data-class equality leaves it out, so it is null in loaded
     * rows.
     */
    @Ignore
    var vocabularyQuestionId: Long? = null
}
