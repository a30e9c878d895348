/*
 * Carries a speaker's id, name, abbreviation, bind flag and color through an Android Parcel. Each
 * nullable Int or Boolean is written as a 0/1 presence flag followed by its value, and the creator
 * must read the fields back in exactly the same order.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SpeakerEntity(
    val id: Int? = null,
    var name: String? = null, var abbr: String? = null, var bind: Boolean? = null,
    var color: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id writes only the 0 flag, so the reader skips the value read.
        if (id == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(name)
        dest.writeString(abbr)
        // A local copy lets the compiler smart-cast the mutable nullable property.
        val bind = bind
        if (bind == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (bind) 1 else 0)
        }
        dest.writeString(color)
    }

    companion object CREATOR : Parcelable.Creator<SpeakerEntity> {
        /**
         * For bind, a true value goes out as flag 1 then 1 and comes back as true via readInt() !=
         * 0.
         */
        override fun createFromParcel(parcel: Parcel): SpeakerEntity = SpeakerEntity(
            if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString()
        )

        override fun newArray(size: Int): Array<SpeakerEntity?> = arrayOfNulls(size)
    }
}
