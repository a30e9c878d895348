/*
 * Gson reads errorDetail and jobNumber from their JSON names into this model, which can then be
 * passed through a Parcel. Both fields may be null.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FileTranslateRetryRep(
    @SerializedName("errorDetail") val errorDetail: String? = null,
    @SerializedName("jobNumber") val jobNumber: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FileTranslateRetryRep> {
        /**
         * Reads in the same order as writeToParcel, errorDetail then jobNumber. readString returns
         * null where null was written, so no null check is needed here.
         */
        override fun createFromParcel(parcel: Parcel): FileTranslateRetryRep {
            return FileTranslateRetryRep(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FileTranslateRetryRep?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorDetail)
        parcel.writeString(jobNumber)
    }
}
