/*
 * Parcelable VAD settings: enable is written as one byte (1 or 0), followed by version and
 * modelPath, and the Parcel constructor reads the values back in that same order.
 */
package com.transsion.aicore.speech.client

import android.os.Parcel
import android.os.Parcelable

/**
 * Term - VadConfig
 *
 * @property enable 是否使能
 * @property version Vad版本
 * @property modelPath Model Path
 * @constructor vadConfig
 */
data class VADEngineConfig(
    var enable: Boolean,
    val version: String,
    val modelPath: String
): Parcelable {
    /**
     * Any nonzero byte reads back as true, and a null string read becomes the text "null" through
     * toString, so the non-null fields always get a value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte().toInt() != 0,
        parcel.readString().toString(),
        parcel.readString().toString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (enable) 1 else 0)
        parcel.writeString(version)
        parcel.writeString(modelPath)
    }

    companion object CREATOR: Parcelable.Creator<VADEngineConfig> {
        override fun createFromParcel(parcel: Parcel): VADEngineConfig {
            return VADEngineConfig(parcel)
        }

        override fun newArray(size: Int): Array<VADEngineConfig?> {
            return arrayOfNulls(size)
        }
    }
}
