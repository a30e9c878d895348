/*
 * Carries a response code, an optional list of VoipAreaInfo entries and a message, and lets them
 * cross Android Parcel boundaries. writeToParcel and CREATOR.createFromParcel must agree field by
 * field: first code, then a null flag, then the list size and each entry, then message.
 */
package com.lormetia.translate.base.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lormetia.translate.ui.dictionary.favorites.room.VoipAreaInfo

import java.util.ArrayList

@Keep
data class VoipAreaResponse(
    var code: Int,
    var data: List<VoipAreaInfo>?,
    var message: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoipAreaResponse> = object : Parcelable.Creator<VoipAreaResponse> {
            override fun createFromParcel(parcel: Parcel): VoipAreaResponse {
                val code = parcel.readInt()
                // A zero flag means the list was null when written; any other value is followed by
                // the size and that many entries.
                val data = if (parcel.readInt() == 0) {
                    null
                } else {
                    val dataSize = parcel.readInt()
                    ArrayList<VoipAreaInfo>(dataSize).apply {
                        repeat(dataSize) { add(VoipAreaInfo.CREATOR.createFromParcel(parcel)) }
                    }
                }
                // message is read last, matching the order in which writeToParcel writes it.
                return VoipAreaResponse(code, data, parcel.readString())
            }
            override fun newArray(size: Int): Array<VoipAreaResponse?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(code)
            if (data == null) writeInt(0) else {
                writeInt(1)
                writeInt(data!!.size)
                data!!.forEach { it.writeToParcel(this, flags) }
            }
            writeString(message)
        }
    }
}
