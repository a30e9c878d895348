/*
 * Defines the writing_history Room row and lets it pass between Android components as a
 * Parcelable. writeToParcel and CREATOR must handle fields in the same order: id, type, to,
 * sourceText, targetText, createTime.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "writing_history")
data class WritingHistory(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0,

    @ColumnInfo(name = "type")
    var type: Int? = 0,

    @ColumnInfo(name = "to")
    var to: String? = null,

    @ColumnInfo(name = "sourceText")
    var sourceText: String? = null,

    @ColumnInfo(name = "targetText")
    var targetText: String? = null,

    @ColumnInfo(name = "createTime")
    var createTime: Long = System.currentTimeMillis()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // With autoGenerate, an id of 0 lets Room assign one on insert. The parcel carries
        // whatever id the object currently has.
        dest.writeLong(id)
        // Nullable type is written as a presence flag followed by the value
        val type = this.type
        // Example: type 3 writes 1 then 3, while null writes only 0. createFromParcel reads the
        // flag before deciding whether to read a value.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type)
        }
        dest.writeString(to)
        dest.writeString(sourceText)
        dest.writeString(targetText)
        dest.writeLong(createTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WritingHistory> {
        /**
         * createTime is restored from the parcel, so the System.currentTimeMillis default applies
         * only to newly constructed objects.
         */
        override fun createFromParcel(parcel: Parcel): WritingHistory {
            return WritingHistory(
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<WritingHistory?> {
            return arrayOfNulls(size)
        }
    }

}
