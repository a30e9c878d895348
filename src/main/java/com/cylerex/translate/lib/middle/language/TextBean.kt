/*
 * Packs four optional text strings into a Parcel and rebuilds them positionally, so changing the
 * write order without matching the read order would swap values between fields.
 */
package com.cylerex.translate.lib.middle.language

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TextBean(var text_language: String? = null, var text_size: String? = null, var text_support: String? = null, var text_detection: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text_language)
        parcel.writeString(text_size)
        parcel.writeString(text_support)
        parcel.writeString(text_detection)
    }

    companion object CREATOR : Parcelable.Creator<TextBean> {

        override fun createFromParcel(parcel: Parcel): TextBean {
            // Each read accepts null, so a bean with any unset field comes back with that field
            // still null.
            return TextBean(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TextBean?> {
            return arrayOfNulls(size)
        }
    }
}
