/*
 * Carries four integer rectangle edges through an Android Parcel. writeToParcel writes left, top,
 * right and bottom in that order. RectCreator reads four ints back in the same order into the
 * constructor, so both must change together. The @JvmField CREATOR exposes the creator as the
 * static field the Parcelable framework looks up.
 */
package com.fenrivio.textrecognize

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.ParcelMarker

@Keep
@ParcelMarker
data class SerializableRect(
    var left: Int = 0,
    var top: Int = 0,
    var right: Int = 0,
    var bottom: Int = 0
) : Parcelable {
    class RectCreator : Parcelable.Creator<SerializableRect> {
        override fun createFromParcel(source: Parcel): SerializableRect {
            return SerializableRect(
                source.readInt(), source.readInt(), source.readInt(), source.readInt()
            )
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<SerializableRect?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(left)
        dest.writeInt(top)
        dest.writeInt(right)
        dest.writeInt(bottom)
    }

    companion object {
        @JvmField
        val CREATOR = RectCreator()
    }
}
