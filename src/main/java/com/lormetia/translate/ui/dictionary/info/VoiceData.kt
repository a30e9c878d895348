/*
 * Holds one voice option's descriptive fields and playback/selection state, and lets Android pass
 * it between components as a Parcel. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order and encoding, so adding, removing or reordering a property
 * needs matching edits in both.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VoiceData(
    var code: String? = "",
    var name: String? = "",
    var voice_code: String? = "",
    var voice_name: String? = "",
    var locale: String? = "",
    var locale_name: String? = "",
    var gender: String? = "",
    var local_name: String? = "",
    var audio_url: String? = "",
    var isSelected: Boolean? = false,
    var playStatus: Int = 0,
    var isDefault: Boolean = false,
    var avatar_url: String? = null,
    var avatar_color: String? = null,
    var isShowPro: Boolean = true,

    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(voice_code)
        parcel.writeString(voice_name)
        parcel.writeString(locale)
        parcel.writeString(locale_name)
        parcel.writeString(gender)
        parcel.writeString(local_name)
        parcel.writeString(audio_url)
        // Nullable flag: 0 for null, otherwise 1 followed by the value
        val selected = isSelected
        if (selected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The value follows the flag, so a written pair of 1 then 0 reads back as false, while
            // a lone 0 reads back as null.
            parcel.writeInt(if (selected) 1 else 0)
        }
        parcel.writeInt(playStatus)
        // Booleans travel as ints, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isDefault) 1 else 0)
        parcel.writeString(avatar_url)
        parcel.writeString(avatar_color)
        parcel.writeInt(if (isShowPro) 1 else 0)
    }

    /**
     * Zero tells Android the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for a static CREATOR field on a Parcelable class to rebuild instances, so this
     * companion must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<VoiceData> {
        override fun createFromParcel(parcel: Parcel): VoiceData {
            // Reads follow constructor-argument order, which must mirror the write order.
            return VoiceData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        /**
         * Supplies null-filled arrays of the requested size when a parcel holds arrays of
         * VoiceData.
         */
        override fun newArray(size: Int): Array<VoiceData?> {
            return arrayOfNulls(size)
        }
    }
}
