/*
 * Room row for one downloadable language, holding its identity (code and type), download progress
 * fields and the stored file path. Equality and hashing use only languageCode and languageType.
 * Two rows for the same language therefore match in sets or list lookups even when their ids,
 * progress or paths differ.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "language_download_info")
@Keep
data class LanguageDownloadInfo(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,

    @ColumnInfo(defaultValue = "")
    var name: String?,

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

        other as LanguageDownloadInfo

        return languageCode == other.languageCode && languageType == other.languageType
    }

    override fun hashCode(): Int {
        var result = languageCode?.hashCode() ?: 0
        // A null languageType adds 0, the same as type 0, so the two hash alike while equals still
        // tells them apart.
        result = 31 * result + (languageType ?: 0)
        return result
    }
}
