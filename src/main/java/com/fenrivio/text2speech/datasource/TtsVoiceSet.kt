package com.fenrivio.text2speech.datasource

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "tts_voice_set")
data class TtsVoiceSet(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "languageCode")
    var languageCode: String = "en",

    @ColumnInfo(name = "timbre")
    var timbre: String? = "",

    var gender: String? = "",

    var createTime: Long = System.currentTimeMillis()

)
