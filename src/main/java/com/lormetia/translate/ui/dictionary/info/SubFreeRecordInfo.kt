/*
 * Holds a reward, an h5 string and a timestamp, filled by Gson under the same JSON keys and passed
 * on as a Parcelable. Nullable reward and timestamp each get a 0/1 presence flag before their
 * value, while h5 is written as a nullable string.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubFreeRecordInfo(
    @SerializedName("reward") var reward: Int? = null,
    @SerializedName("h5") var h5: String? = null,
    @SerializedName("timestamp") var timestamp: Long? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both reward and timestamp must be present; a null h5 still passes.
     */
    fun isValid() = reward != null && timestamp != null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Local copies let the compiler smart-cast the mutable nullable properties.
        val reward = reward
        if (reward == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(reward)
        }
        dest.writeString(h5)
        val timestamp = timestamp
        if (timestamp == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(timestamp)
        }
    }

    companion object CREATOR : Parcelable.Creator<SubFreeRecordInfo> {
        /**
         * Reads mirror the write order: a flag and an Int, then a string, then a flag and a Long.
         */
        override fun createFromParcel(parcel: Parcel): SubFreeRecordInfo = SubFreeRecordInfo(
            if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong()
        )

        override fun newArray(size: Int): Array<SubFreeRecordInfo?> = arrayOfNulls(size)
    }
}
