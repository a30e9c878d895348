/*
 * Moves a code, an optional url, a checksum and an optional version through a Parcel; the reader
 * takes the strings in the order they were written, then reads a flag int and, only when it is
 * nonzero, one more int as the version.
 */
package com.cylerex.translate.lib.middle.language

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Stt(var code: String, var url: String? = null, var checksum: String, var version: Int? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(url)
        parcel.writeString(checksum)
        // A presence flag precedes the optional version
        val version = this.version
        if (version == null) {
            parcel.writeInt(0)
            // With a null version only the 0 flag is written and nothing follows it.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(version)
    }

    override fun toString(): String {
        return "Stt(code='$code', url=$url, checksum='$checksum', version=$version)"
    }

    companion object CREATOR : Parcelable.Creator<Stt> {

        override fun createFromParcel(parcel: Parcel): Stt {
            // Code and checksum are asserted non-null here; a flag of 1 followed by 3 yields
            // version 3, while a flag of 0 yields null.
            return Stt(parcel.readString()!!, parcel.readString(), parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<Stt?> {
            return arrayOfNulls(size)
        }
    }
}
