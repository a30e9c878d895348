/*
 * Holds one piece of on-screen text, its optional translation, a status code and its Rect as a
 * Parcelable that can be sent between components.
 */
package com.cylerex.media.projection.ui

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

data class MultiViewItem(
    val text: String,
    val translation: String?,
    val translateStatus: Int,
    val rect: Rect
) : Parcelable {
    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(translation)
        dest.writeInt(translateStatus)
        dest.writeParcelable(rect, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiViewItem> = object : Parcelable.Creator<MultiViewItem> {
            // text and rect use !!, so a parcel holding null for either throws
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel): MultiViewItem = MultiViewItem(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readParcelable(MultiViewItem::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<MultiViewItem?> = arrayOfNulls(size)
        }
    }
}
