/*
 * Room row in its own table with the same columns as LanguageDownloadInfo, but here name is
 * read-only. Because only checkSum decides equality, records for different languages that share a
 * checksum count as duplicates.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 语言下载记录，仅按 checkSum 判断相等
 */
@Entity(tableName = "new_language_download_info")
@Keep
data class NewLanguageDownloadInfo(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,

    @ColumnInfo(defaultValue = "")
    val name: String?,

    @ColumnInfo(defaultValue = "")
    val languageCode: String?,

    @ColumnInfo(defaultValue = "0")
    val languageType: Int?,

    var downloadStatus: Int = 0,

    var url: String? = null,

    var version: Int? = null,

    var checkSum: String? = null,

    var totalLen: Long? = null,

    var percentage: Int? = null,

    var filePath: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NewLanguageDownloadInfo

        return checkSum == other.checkSum
    }

    override fun hashCode(): Int {
        // Every record with a null checkSum hashes to 0 and equals every other null-checkSum
        // record.
        return checkSum?.hashCode() ?: 0
    }
}
