package com.transsion.aicore.speech.client

import android.os.Parcel
import android.os.Parcelable

/**
 * The recognition engine's configuration for one language, as the speech service answers
 * queryConfig and takes it back in initEngine.
 */
data class EngineConfig(
    var language: String? = null,
    var vadConfig: VADEngineConfig? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) VADEngineConfig(parcel) else null
    )

    override fun describeContents(): Int = 0

    /** Same order as the Parcel constructor reads; the VAD part behind a 1/0 presence marker. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(language)
        val vad = vadConfig
        if (vad == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vad.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<EngineConfig> {
        override fun createFromParcel(parcel: Parcel): EngineConfig = EngineConfig(parcel)

        override fun newArray(size: Int): Array<EngineConfig?> = arrayOfNulls(size)
    }
}
