/*
 * Carries a required text plus optional from and to strings through a Parcel. writeToParcel writes
 * them in the order text, from, to, and CREATOR reads them back in that same order, so the two
 * methods must change together.
 */
package com.lormetia.translate.ui.study.incentive.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RecognizeBody(
    val text: String, val from: String? = null, val to: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(text)
            writeString(from)
            writeString(to)
        }
    }

    companion object CREATOR : Parcelable.Creator<RecognizeBody> {
        override fun createFromParcel(parcel: Parcel): RecognizeBody {
            parcel.run {
                // The first string is asserted non-null because text is a non-null property when
                // written. The from and to strings may come back as null.
                return RecognizeBody(
                    readString()!!,
                    readString(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<RecognizeBody?> {
            return arrayOfNulls(size)
        }
    }
}
