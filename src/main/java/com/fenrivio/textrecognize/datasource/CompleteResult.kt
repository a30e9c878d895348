/*
 * Bundles an OCR result, a TransResponse and a language code into one Parcelable so they travel
 * together through a Parcel; the nested creator rebuilds the object by reading the values back.
 */
package com.fenrivio.textrecognize.datasource

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fenrivio.textrecognize.OcrResult

@Keep
data class CompleteResult(
        var ocrResult: OcrResult? = null,
        var transResponse: TransResponse? = null,
        var languageCode: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written in this order and createFromParcel reads them back in the same order,
     * so changing only one side misreads the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(ocrResult)
        dest.writeValue(transResponse)
        dest.writeString(languageCode)
    }

    class CompleteResultCreator : Parcelable.Creator<CompleteResult> {
        override fun createFromParcel(parcel: Parcel): CompleteResult {
            // The language code is read with a non-null assertion, so a parcel holding a null
            // string throws here.
            return CompleteResult(
                    parcel.readValue(CompleteResult::class.java.classLoader) as OcrResult?,
                    parcel.readValue(CompleteResult::class.java.classLoader) as TransResponse?,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CompleteResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompleteResult> = CompleteResultCreator()
    }
}
