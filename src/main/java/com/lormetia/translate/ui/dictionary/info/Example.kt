/*
 * Holds an optional source and target string pair that can be sent through a Parcel; writeToParcel
 * stores source then target.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Example(
    var source: String? = null,
    var target: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeString(target)
    }

    companion object CREATOR : Parcelable.Creator<Example> {
        /**
         * Reads in the same order that writeToParcel writes, so a different order would swap the
         * two strings.
         */
        override fun createFromParcel(parcel: Parcel): Example {
            return Example(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Example?> {
            return arrayOfNulls(size)
        }
    }
}
