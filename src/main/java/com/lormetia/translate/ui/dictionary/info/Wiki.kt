/*
 * Nullable content and url pair made Parcelable by hand, through the WikiCreator instance exposed
 * as CREATOR.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Wiki(
    var content: String? = null,
    var url: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(url)
    }

    companion object {
        /**
         * Makes CREATOR a static Java field, which is where the Parcelable framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Wiki> = WikiCreator()
    }

    class WikiCreator : Parcelable.Creator<Wiki> {
        override fun createFromParcel(parcel: Parcel): Wiki {
            // Reads in the same order writeToParcel writes, content then url; changing either
            // order swaps the two fields.
            return Wiki(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Wiki?> {
            return arrayOfNulls(size)
        }
    }
}
