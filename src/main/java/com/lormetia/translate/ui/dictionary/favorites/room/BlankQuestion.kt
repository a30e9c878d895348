/*
 * Defines a Room table row for a fill-in-the-blank question. Gson can fill the same fields from
 * JSON by their serialized names. Every field except id is nullable and defaults to null. An id of
 * 0 lets Room generate the key on insert.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * 词汇计划填空题表
 */
@Keep
@Entity(tableName = "vocabulary_plan_question_blank")
data class BlankQuestion(
        //题目id
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id") var id: Long = 0,

        //释义
        @SerializedName("def")
        val def: String? = null,

        //题目
        @SerializedName("question")
        val question: String? = null,

        //美式发音
        @SerializedName("us_audio")
        val usAudio: String? = null,

        //美式音标
        @SerializedName("us_pron")
        val usPron: String? = null,

        //单词
        @SerializedName("word")
        val word: String? = null,

        //单词的语种
        @SerializedName("language_code")
        val languageCode: String? = null,
) {
    @Ignore
    var vocabularyQuestionId: Long? = null
}
