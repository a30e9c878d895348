/*
 * Stores a saved dictionary entry as a Room row in dictionary_collect and lets it pass between
 * Android components as a Parcelable. writeToParcel and createFromParcel handle all eleven fields
 * in one fixed order, and historyKey links the row to the dictionary_history row with the same
 * key.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign one on insert, and updateTime defaults to the creation time.
 * historyKey is built once from the four text fields with no separator: "cat", "chat", "en" and
 * "fr" give "catchatenfr". Later changes to targetText do not update it.
 */
@Keep
@Entity(tableName = "dictionary_collect")
data class DictionaryCollect(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    val sourceText: String,
    @ColumnInfo(defaultValue = "") var targetText: String,
    val sourceLanguage: String,
    val targetLanguage: String,
    @ColumnInfo(defaultValue = "0") var status: Int = 0,
    @ColumnInfo(defaultValue = "") var dictResult: String = "",
    @ColumnInfo(defaultValue = "") var userId: String = "",
    @ColumnInfo(defaultValue = "") var uid: String = "",
    @ColumnInfo(defaultValue = "0") var updateTime: Long = System.currentTimeMillis(),
    @ColumnInfo(defaultValue = "") val historyKey: String = sourceText + targetText + sourceLanguage + targetLanguage
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DictionaryCollect> {
        override fun createFromParcel(parcel: Parcel): DictionaryCollect {
            // Reads the fields in exactly the order writeToParcel writes them, because a mismatch
            // would shift every later value. Each !! throws if a string reads back as null.
            return DictionaryCollect(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DictionaryCollect?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(sourceText)
        parcel.writeString(targetText)
        parcel.writeString(sourceLanguage)
        parcel.writeString(targetLanguage)
        parcel.writeInt(status)
        parcel.writeString(dictResult)
        parcel.writeString(userId)
        parcel.writeString(uid)
        parcel.writeLong(updateTime)
        parcel.writeString(historyKey)
    }
}
