package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table "summary_history"; id 0 lets Room assign the key on insert. createTime defaults to
 * construction time, not insert time.
 */
@Keep
@Entity(tableName = "summary_history")
data class SummaryHistory(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    val parentId: String,
    var languageCode: String? = null,
    val contentType: Int? = 1, //1 文本 2 录音 3 会议
    var contentMD5: String? = null,
    var summary: String? = null,
    var title: String? = null,
    var userTitle: String? = null,
    var uid: Long? = null,
    var taskIds: String? = null,
    var uploadStatus: Int? = null,//1 正在上传  2上传成功 3上传失败 4服务器生成纪要成功 5服务器生成纪要失败,
    var createTime: Long? = System.currentTimeMillis()
)
