/*
 * Holds one polygon corner as nullable integer x and y, serialized as part of
 * OCRServerBoundingPoly. Each coordinate is a presence int, followed by its value only when
 * present.
 */
package com.lormetia.translate.base.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OCRServerVertices(
    val x : Int? = null,
    val y : Int? = null
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OCRServerVertices> = OCRServerVerticesCreator()
    }

    class OCRServerVerticesCreator : Parcelable.Creator<OCRServerVertices> {

        /**
         * Reads x and then y, each as a flag plus an optional value. This order must match
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): OCRServerVertices {
            return OCRServerVertices(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<OCRServerVertices?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: x=12, y=null writes 1, 12, 0, which is three ints. A vertex with both coordinates
     * set writes four ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        x?.let {
            dest.writeInt(1)
            dest.writeInt(x)
        } ?: dest.writeInt(0)

        y?.let {
            dest.writeInt(1)
            dest.writeInt(y)
        } ?: dest.writeInt(0)
    }


}
