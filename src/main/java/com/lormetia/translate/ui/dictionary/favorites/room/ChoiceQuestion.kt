package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName pairs a full key with a one-letter alternate for the same field. options is a
 * List, which Room can store only through a type converter registered on the database.
 */
@Keep
@Entity(tableName = "vocabulary_plan_question_choice")
class ChoiceQuestion(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        var id: Long = 0L,
        @SerializedName(alternate = ["a"], value = "def")
        val def: String? = null,
        @SerializedName(alternate = ["b"], value = "options")
        val options: List<String>? = null,
        @SerializedName(alternate = ["c"], value = "question")
        val question: String? = null,
        @SerializedName(alternate = ["d"], value = "us_audio")
        val usAudio: String? = null,
        @SerializedName(alternate = ["e"], value = "us_pron")
        val usPron: String? = null,
        @SerializedName(alternate = ["f"], value = "word")
        val word: String? = null,
        @SerializedName(alternate = ["g"], value = "language_code")
        val languageCode: String? = null
) {
    @Ignore
    var vocabularyQuestionId: Long? = null
}
