/*
 * Holds a status code, an optional ConverseHistory, a message and an optional strategyType, and
 * turns them into a Parcel and back. writeToParcel and createFromParcel must keep the same field
 * order and presence flags, or every later read shifts and returns wrong values.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory

@Keep
data class DictionaryData(
    var code: Int = 0,
    var data: ConverseHistory? = null,
    var message: String? = null,
    var strategyType: Int? = 0,
) : Parcelable {

    /**
     * True only when code equals 1000, so the default 0 gives false.
     */
    fun success() = code == 1000

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        // Each nullable object is preceded by an int flag, 1 when present and 0 when absent, so
        // the reader knows whether a value follows.
        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(message)
        strategyType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<DictionaryData> {

        override fun createFromParcel(parcel: Parcel): DictionaryData {
            return DictionaryData(
                parcel.readInt(),
                parcel.readInt().let { if (it == 0) null else ConverseHistory.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<DictionaryData?> {
            return arrayOfNulls(size)
        }
    }
}
