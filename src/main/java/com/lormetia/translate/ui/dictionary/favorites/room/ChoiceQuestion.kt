package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import unnamed.FieldAlias

/**
 * Each FieldAlias pairs a full key with a one-letter alternate for the same field. options is a
 * List, which Room can store only through a type converter registered on the database.
 */
@Keep
@Entity(tableName = "vocabulary_plan_question_choice")
class ChoiceQuestion(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        var id: Long = 0L,
        @FieldAlias(alternate = ["a"], value = "def")
        val def: String? = null,
        @FieldAlias(alternate = ["b"], value = "options")
        val options: List<String>? = null,
        @FieldAlias(alternate = ["c"], value = "question")
        val question: String? = null,
        @FieldAlias(alternate = ["d"], value = "us_audio")
        val usAudio: String? = null,
        @FieldAlias(alternate = ["e"], value = "us_pron")
        val usPron: String? = null,
        @FieldAlias(alternate = ["f"], value = "word")
        val word: String? = null,
        @FieldAlias(alternate = ["g"], value = "language_code")
        val languageCode: String? = null
) {
    @Ignore
    var vocabularyQuestionId: Long? = null
}
