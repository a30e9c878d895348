/*
 * Parcelable carrier for a TTS callback result: writeToParcel writes callbackType, error,
 * requestId and realEngineType in that order, and the Parcel constructor reads them back in the
 * same order, so the two must be changed together.
 */
package com.transsion.aicore.speech.client

import android.os.Parcel
import android.os.Parcelable

/**
 * @property callbackType State For The Play Callback Type
 * @property error Error Code
 * @property requestId RequestId
 * @property realEngineType Real EngineType
 * @constructor 基本数据类
 */
data class TTSProxyCallbackResult(
    var callbackType: Int = 0,
    var error: Int = 0,
    var requestId: String? = null,
    var realEngineType: Int = 0,
): Parcelable {
    /**
     * requestId may be read back as null, which matches the nullable field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(callbackType)
        parcel.writeInt(error)
        parcel.writeString(requestId)
        parcel.writeInt(realEngineType)

    }

    /**
     * The companion is named CREATOR, which Android's Parcelable mechanism looks up to rebuild
     * instances and arrays from a parcel.
     */
    companion object CREATOR: Parcelable.Creator<TTSProxyCallbackResult> {
        override fun createFromParcel(parcel: Parcel): TTSProxyCallbackResult {
            return TTSProxyCallbackResult(parcel)
        }

        override fun newArray(size: Int): Array<TTSProxyCallbackResult?> {
            return arrayOfNulls(size)
        }
    }
}
