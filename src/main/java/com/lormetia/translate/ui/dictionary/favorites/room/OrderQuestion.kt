/*
 * One ordering-type vocabulary question, read from JSON by Gson and stored as a Room row. The
 * fields are read-only except id, so Room can write the generated key back after an insert. As a
 * plain class rather than a data class, two instances are equal only if they are the same object.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Each field takes its full name or a one-letter alternate through SerializedName, so the same data
 * can arrive in either form.
 */
@Entity(tableName = "vocabulary_plan_question_order")
@Keep
class OrderQuestion(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0,

    @field:SerializedName(alternate = ["a"], value = "def")
    val def: String? = null,

    @field:SerializedName(alternate = ["b"], value = "options")
    val options: List<String>? = null,

    @field:SerializedName(alternate = ["c"], value = "question")
    val question: String? = null,

    @field:SerializedName(alternate = ["d"], value = "us_audio")
    val usAudio: String? = null,

    @field:SerializedName(alternate = ["e"], value = "us_pron")
    val usPron: String? = null,

    @field:SerializedName(alternate = ["f"], value = "word")
    val word: String? = null,

    @field:SerializedName(alternate = ["g"], value = "language_code")
    val languageCode: String? = null
) {

    /**
     * Room neither stores nor reads this value, so rows loaded from the table have it null until
     * code assigns it. Without a SerializedName, Gson matches it by its field name.
     */
    @Ignore
    var vocabularyQuestionId: Long? = null
}
