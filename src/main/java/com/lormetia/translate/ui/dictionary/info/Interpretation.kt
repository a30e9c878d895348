/*
 * Holds two optional string lists, sources and targets, and can be passed as a Parcelable. The
 * parcel holds the two lists one after the other with no flag, because Android's string-list calls
 * encode null themselves.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Interpretation(
    var sources: List<String>? = null,
    var targets: List<String>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the two createStringArrayList calls. A null list written with
     * writeStringList reads back as null, and an empty list reads back as an empty list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(sources)
        parcel.writeStringList(targets)
    }

    companion object CREATOR : Parcelable.Creator<Interpretation> {
        override fun createFromParcel(parcel: Parcel): Interpretation {
            return Interpretation(
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Interpretation?> {
            return arrayOfNulls(size)
        }
    }
}
