/*
 * Carries voice, format, bitrate and word-boundary settings through a Parcel. writeToParcel and
 * CREATOR must write and read the fields in exactly the same order.
 */
package com.lormetia.translate.tts

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TTSBean(
    var voice: String? = "",
    var voice2: String? = "",
    var format: String? = "pcm",
    var bitrate: Int? = 0,
    var word_boundary: Int = 1,
): Parcelable{
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(voice)
        parcel.writeString(voice2)
        parcel.writeString(format)
        // The nullable bitrate is written with a presence flag: null writes only 0, and 16 writes
        // 1 and then 16.
        if (bitrate == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(bitrate!!)
        }
        parcel.writeInt(word_boundary)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TTSBean> {
            override fun createFromParcel(parcel: Parcel): TTSBean {
                return TTSBean(
                    voice = parcel.readString(),
                    voice2 = parcel.readString(),
                    format = parcel.readString(),
                    bitrate = if(parcel.readInt() == 0) null else parcel.readInt(),
                    word_boundary = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TTSBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
