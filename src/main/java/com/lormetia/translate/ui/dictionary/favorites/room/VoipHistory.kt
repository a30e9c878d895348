package com.lormetia.translate.ui.dictionary.favorites.room

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Room row of voip_history: one line of a translated call, grouped by parentId and by the call's
 * taskId.
 */
@Entity(tableName = "voip_history")
@Keep
@Parcelize
data class VoipHistory(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    @ColumnInfo(defaultValue = "0") var key: Long = 0,
    var parentId: String = "",
    var speaker: String? = null,
    var text: String? = null,
    var result: String? = null,
    var sourceLanguage: String? = null,
    var targetLanguage: String? = null,
    var mode: Int? = null,
    var fromNumber: String? = null,
    var toNumber: String? = null,
    var duration: Long? = null,
    var version_name: String? = null,
    var uid: Long? = null,
    var taskId: String? = null,
    var createTime: Long = System.currentTimeMillis(),
    @ColumnInfo(defaultValue = "0") var updateTime: Long = 0,
    @ColumnInfo(defaultValue = "0") var uploadTime: Long = 0,
    @ColumnInfo(defaultValue = "0") var fromServerTime: Long = 0,
    @ColumnInfo(defaultValue = "0") var source: Int = 0,
    var voice1: String? = null,
    var voice2: String? = null,
    var auto_notification: Int? = null,
    var phonecall_model: Int? = null,
    @ColumnInfo(defaultValue = "true") var hasDetail: Boolean = true,
    var voice1_name: String? = null,
    var voice2_name: String? = null,
    var outbound_audio_origin: Int? = null,
    var inbound_audio_origin: Int? = null
) : Parcelable
