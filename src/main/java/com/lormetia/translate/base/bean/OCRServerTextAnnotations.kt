/*
 * Represents one recognized text block: a degree value, locale, source text, translation, a hex
 * text color and its enclosing polygon, and moves it through Parcel. Nullable non-string fields
 * are each prefixed by a 1/0 presence int. Strings go through writeString, which preserves null.
 * The nested OCRServerBoundingPoly is written inline, so the creator must consume fields in
 * exactly the order writeToParcel emits them.
 */
package com.lormetia.translate.base.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OCRServerTextAnnotations(
    val degree : Float? = null ,
    val locale: String? = null,
    val description: String? = null,
    val translation: String? = null,
    val textColorHex: String? = null,
    val boundingPoly: OCRServerBoundingPoly? = null
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OCRServerTextAnnotations> = OCRServerTextAnnotationsCreator()
    }

    class OCRServerTextAnnotationsCreator : Parcelable.Creator<OCRServerTextAnnotations> {

        /**
         * Kotlin evaluates arguments left to right, so the reads happen in constructor order: the
         * degree flag and float, four strings, then the polygon flag and its nested data.
         */
        override fun createFromParcel(parcel: Parcel): OCRServerTextAnnotations {
            return OCRServerTextAnnotations(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readFloat()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    OCRServerBoundingPoly.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<OCRServerTextAnnotations?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: a degree of 90f writes 1 then 90.0. A null degree writes only 0, which the
        // creator maps back to null.
        degree?.let {
            dest.writeInt(1)
            dest.writeFloat(degree)
        } ?: dest.writeInt(0)
        dest.writeString(locale)
        dest.writeString(description)
        dest.writeString(translation)
        dest.writeString(textColorHex)

        // After the flag, the polygon delegates to its own writeToParcel, so its data fills the
        // rest of this block's bytes.
        if (boundingPoly == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            boundingPoly.writeToParcel(dest, flags)

        }
    }
}
