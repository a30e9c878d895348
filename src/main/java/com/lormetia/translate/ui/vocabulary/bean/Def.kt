/*
 * Holds a part of speech with its list of definitions and makes it Parcelable by hand.
 * writeToParcel writes speechPart and then definitions, and the Parcel constructor must read them
 * back in that same order.
 */
package com.lormetia.translate.ui.vocabulary.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
data class Def(
    var speechPart: String = "",
    var definitions: List<String> = listOf()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(speechPart)
        parcel.writeStringList(definitions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Def> {
            override fun createFromParcel(parcel: Parcel): Def {
                return Def(parcel)
            }

            override fun newArray(size: Int): Array<Def?> {
                return arrayOfNulls(size)
            }
        }
    }
}
