/*
 * Carries an OCR response: the recognized text blocks, plus the source image as base64 and as a
 * file path, serialized through Parcel. writeToParcel writes the annotation list (presence flag,
 * count, each block via OCRServerTextAnnotations), followed by the two strings. The creator reads
 * them back in that same order, so adding a field means changing both sides in step.
 */
package com.lormetia.translate.base.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OCRServerResult(
    val textAnnotations: List<OCRServerTextAnnotations>? = null,
    var imageBase64 :String? = "", //原始base64
    var imagePath : String = ""
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OCRServerResult> = OCRServerResultCreator()
    }

    class OCRServerResultCreator : Parcelable.Creator<OCRServerResult> {

        override fun createFromParcel(parcel: Parcel): OCRServerResult {
            // A 0 flag restores a null list. Otherwise size blocks are read one after another with
            // the annotation creator.
            val textAnnotations : MutableList<OCRServerTextAnnotations>?
            textAnnotations = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<OCRServerTextAnnotations>(size).apply {
                    for (i in 0 until size) {
                        add(OCRServerTextAnnotations.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            // The two strings come after all nested annotation data, matching the write order.
            // imagePath is a non-null String when written, so parcels from writeToParcel always
            // hold a value for the !! read.
            return OCRServerResult(
                textAnnotations,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<OCRServerResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (textAnnotations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(textAnnotations.size)
            for (i in textAnnotations) {
                i.writeToParcel(dest, flags)
            }
        }
        // imageBase64 may be null, and writeString carries that null through to readString.
        dest.writeString(imageBase64)
        dest.writeString(imagePath)
    }
}
