/*
 * Parcelable pair of a job number and an error detail, written as two strings in that order and
 * rebuilt through CREATOR.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TranslateResult(
    var jobNumber: String? = null,
    var errorDetail: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TranslateResult> = TranslateResultCreator()
    }

    class TranslateResultCreator : Parcelable.Creator<TranslateResult> {
        override fun createFromParcel(parcel: Parcel): TranslateResult {
            // Positional read: the first string becomes jobNumber and the second errorDetail,
            // matching writeToParcel; a null written string reads back as null.
            return TranslateResult(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TranslateResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(jobNumber)
        dest.writeString(errorDetail)
    }
}
