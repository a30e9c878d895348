/*
 * Wraps an optional list of speakers for Parcel transfer. A null list writes a single 0; otherwise
 * it writes 1, the count, then each SpeakerEntity through its own writeToParcel, which
 * createFromParcel undoes by calling SpeakerEntity.CREATOR count times.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SpeakerListEntity(
    val speakers: List<SpeakerEntity>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (speakers == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(speakers.size)
            // Elements go inline without class names, so the reader must assume SpeakerEntity.
            speakers.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<SpeakerListEntity> {
        override fun createFromParcel(parcel: Parcel): SpeakerListEntity = SpeakerListEntity(
            if (parcel.readInt() == 0) null else {
                // A count of 0 reads back as an empty, non-null list.
                val count = parcel.readInt()
                ArrayList<SpeakerEntity>(count).apply {
                    for (i in 0 until count) {
                        add(SpeakerEntity.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )

        override fun newArray(size: Int): Array<SpeakerListEntity?> = arrayOfNulls(size)
    }
}
