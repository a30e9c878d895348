/*
 * Room row storing a summary for a task in one language, with an optional uid and upload status
 * and a creation time in epoch milliseconds set at construction.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "voip_summary_history")
@Keep
data class VoipSummaryHistory(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    val taskId: String,
    val languageCode: String,
    val summary: String,
    var uid: Long? = null,
    var uploadStatus: Int? = null,
    var createTime: Long? = System.currentTimeMillis()
)
