/*
 * Parcelable value holding an id, name, icon and description. writeToParcel writes the four
 * strings in field order, and TranslateModelCreator reads them back by position. Android finds
 * that creator through the static CREATOR field.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TranslateModel(
    val id: String? = null,
    var name: String? = null,
    var icon: String? = null,
    var description: String? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TranslateModel> = TranslateModelCreator()
    }

    class TranslateModelCreator : Parcelable.Creator<TranslateModel> {
        override fun createFromParcel(parcel: Parcel): TranslateModel {
            // Reads must follow the write order id, name, icon, description; swapping the order on
            // either side silently shifts values into the wrong fields.
            return TranslateModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TranslateModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(icon)
        dest.writeString(description)
    }
}
