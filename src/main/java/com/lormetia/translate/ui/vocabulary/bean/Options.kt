/*
 * Holds a part of speech, a definition and a boolean flag, and makes them Parcelable by writing
 * the two strings first and then the flag as an int.
 */
package com.lormetia.translate.ui.vocabulary.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Options(
    var speechPart: String = "",
    var definition: String = "",
    var bool: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(speechPart)
        parcel.writeString(definition)
        parcel.writeInt(if (bool) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Options> {
        override fun createFromParcel(parcel: Parcel): Options {
            // Both strings use !!, so a null string read from the parcel throws, and any nonzero
            // int reads back as true.
            return Options(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<Options?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "Options(speechPart=$speechPart, definition=$definition, bool=$bool)"
    }

}
