/*
 * Carries an id, an icon int, a name and a selection flag through an Android Parcel; writeToParcel
 * writes the four fields in a fixed order that createFromParcel reads back in the same order.
 */
package com.cylerex.translate.lib.middle.language

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OfflineTypeBean(var id: Int = 0, var icon: Int = 0, var name: String = "", var isSelect: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(icon)
        parcel.writeString(name)
        // The boolean travels as an int, 1 for true and 0 for false; the reader treats any nonzero
        // int as true.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<OfflineTypeBean> {

        override fun createFromParcel(parcel: Parcel): OfflineTypeBean {
            return OfflineTypeBean(
                    parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OfflineTypeBean?> {
            return arrayOfNulls(size)
        }
    }

}
