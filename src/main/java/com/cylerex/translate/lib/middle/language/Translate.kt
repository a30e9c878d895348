/*
 * Parcels a code, an optional url, a checksum and an optional version; writeToParcel and
 * createFromParcel share one field order, and the version is preceded by a 0 or 1 flag so that a
 * null survives the round trip.
 */
package com.cylerex.translate.lib.middle.language

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Translate (var code: String, var url: String? = null, var checksum: String, var version: Int? = null) : Parcelable {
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
            // For a null version the parcel data ends after the 0 flag, and the reader then skips
            // its second readInt.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(version)
    }

    override fun toString(): String {
        return "Translate(code='$code', url=$url, checksum='$checksum', version=$version)"
    }

    companion object CREATOR : Parcelable.Creator<Translate> {

        override fun createFromParcel(parcel: Parcel): Translate {
            // Code and checksum are asserted non-null, so a parcel holding null in either slot
            // throws on read.
            return Translate(parcel.readString()!!, parcel.readString(), parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<Translate?> {
            return arrayOfNulls(size)
        }
    }
}
