/*
 * Maps one row of tts_transform_history. An id of 0 lets Room assign the next key on insert, and
 * createTime defaults to the current millisecond when the object is built.
 */
package com.fenrivio.text2speech.datasource

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Text fields default to empty strings but still accept null, matching the nullable TEXT columns.
 */
@Entity(tableName = "tts_transform_history")
@Keep
data class TtsTransformHistory(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0,

    @ColumnInfo(name = "languageCode")
    var languageCode: String? = "",

    @ColumnInfo(name = "timbre")
    var timbre: String? = "",

    @ColumnInfo(name = "content")
    var content: String? = "",

    @ColumnInfo(name = "uri")
    var uri: String? = "",

    var caption: String? = "",

    var createTime: Long = System.currentTimeMillis()

)
