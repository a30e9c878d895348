/*
 * A Parcelable carrier for card fields: two required ids, five optional strings and a version
 * number. writeToParcel and CardDataCreator.createFromParcel have to write and read the fields in
 * exactly the same order, because a Parcel is read by position. The static CREATOR field exposes
 * the creator that Android uses to rebuild the object.
 */
package com.lormetia.translate.island.asr.atomic.model

import android.os.Parcel
import android.os.Parcelable

data class HtAtomicCardData(
    val serviceInstanceId: String,
    val intentId: String,
    val businessData: String?,
    val options: String?,
    val entry: String?,
    val cardSize: String?,
    val pageId: String?,
    val dataVersion: Long
) : Parcelable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.serviceInstanceId)
        dest.writeString(this.intentId)
        dest.writeString(this.businessData)
        dest.writeString(this.options)
        dest.writeString(this.entry)
        dest.writeString(this.cardSize)
        dest.writeString(this.pageId)
        // dataVersion is written last, so createFromParcel must read it last as a Long.
        dest.writeLong(this.dataVersion)
    }

    class CardDataCreator : Parcelable.Creator<HtAtomicCardData> {
        /**
         * The first two strings are required. If a parcel holds null there, the !! throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): HtAtomicCardData {
            return HtAtomicCardData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<HtAtomicCardData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HtAtomicCardData> = CardDataCreator()
    }
}
