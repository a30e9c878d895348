/*
 * Carries one timed transcription segment with its source and translated text, serialized to a
 * Parcel by hand. Each nullable time is written as an int flag, followed by the long only when the
 * flag is 1, and then both strings; the nested Creator reads them back in that same order.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TranscriptionBean(
    val start_time: Long? = 0,
    val end_time: Long? = 0,
    val text: String? = null,
    val translate_text: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A flag of 0 means null with no long after it, so a start_time of 5 writes 1 and then 5.
        if(start_time == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(start_time)
        }

        if(end_time == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(end_time)
        }
        dest.writeString(text)
        dest.writeString(translate_text)
    }
    class TranscriptionBeanCreator: Parcelable.Creator<TranscriptionBean>{
        override fun createFromParcel(parcel: Parcel): TranscriptionBean {
            var startTimer: Long? = null
            if (parcel.readInt()!= 0) {
                startTimer = parcel.readLong()
            }
            return TranscriptionBean(
                startTimer,
                if(parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TranscriptionBean?> {
            return arrayOfNulls(size)
        }
    }
    companion object{
        @JvmField
        val CREATOR:Parcelable.Creator<TranscriptionBean> = TranscriptionBeanCreator()
    }
}
