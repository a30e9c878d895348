/*
 * Carries a speaker's id, name, abbreviation and color from JSON, plus sentenceId and bindType,
 * which are transient so Gson skips them by default while the parcel still keeps them.
 * writeToParcel and BindSpeakerCreator must use the same field order, with each nullable int
 * preceded by a 0 or 1 presence flag.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BindSpeakerEntity(
    @SerializedName("speaker_id")
    val id: Int? = null, @SerializedName("speaker_name")
    var name: String? = null,
    @SerializedName("speaker_abbr")
    var abbr: String? = null,
    @SerializedName("speaker_color")
    var color: String? = null,

    @Transient
    var sentenceId: String? = null,
    @Transient
    var bindType: Int? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag stands for null, and 1 is followed by the value; for example, id=7 writes 1
        // then 7.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(name)
        dest.writeString(abbr)
        dest.writeString(color)
        dest.writeString(sentenceId)

        if (bindType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bindType!!)
        }
    }

    class BindSpeakerCreator : Parcelable.Creator<BindSpeakerEntity> {
        override fun createFromParcel(parcel: Parcel): BindSpeakerEntity {
            return BindSpeakerEntity(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<BindSpeakerEntity?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BindSpeakerEntity> = BindSpeakerCreator()
    }
}
