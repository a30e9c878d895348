/*
 * Carries one call's translation settings across Android component or process boundaries as a
 * Parcelable. The parcel holds no field names, so writeToParcel and createFromParcel must keep the
 * same field order. Strings are written as strings and booleans as 0/1 ints. The nullable
 * isTrailOperate is written as a presence marker, followed by its value only when it is present.
 */
package com.lormetia.translate.base.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CallInfo(
    val number: String,
    val otherLanguageCode: String,
    val otherVoice: String?,
    val myLanguageCode: String,
    val myVoice: String,
    val fromNumber: String,
    val isAiPhone: Boolean,
    val outboundAudioOriginOpen: Boolean,
    val inboundAudioOriginOpen: Boolean,
    val autoNotificationOpen: Boolean,
    var isTrailOperate:Boolean? = false,
    var toRegionCode: String? = null,
    var myVoiceName: String? = null,
    var otherVoiceName: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallInfo> = object : Parcelable.Creator<CallInfo> {
            override fun createFromParcel(parcel: Parcel): CallInfo {
                // The marker int decides whether a second int is read. A value of 0 yields null
                // and reads nothing more, while false is written as the two ints 1, 0. If this
                // step reads the wrong number of ints, every later string is shifted.
                return CallInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Entries start as null and are filled by the framework.
            override fun newArray(size: Int): Array<CallInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(otherLanguageCode)
        dest.writeString(otherVoice)
        dest.writeString(myLanguageCode)
        dest.writeString(myVoice)
        dest.writeString(fromNumber)
        dest.writeInt(if (isAiPhone) 1 else 0)
        dest.writeInt(if (outboundAudioOriginOpen) 1 else 0)
        dest.writeInt(if (inboundAudioOriginOpen) 1 else 0)
        dest.writeInt(if (autoNotificationOpen) 1 else 0)
        // A null flag is written as a single 0; otherwise a 1 marker followed by the value
        val trailOperate = isTrailOperate
        if (trailOperate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (trailOperate) 1 else 0)
        }
        // These three nullable strings must come after the flag block, matching the read order.
        dest.writeString(toRegionCode)
        dest.writeString(myVoiceName)
        dest.writeString(otherVoiceName)
    }
}
