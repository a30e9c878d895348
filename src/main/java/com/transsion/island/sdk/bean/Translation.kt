/*
 * Carries a translation's languages, texts, message and Code status across Android process
 * boundaries as a Parcelable. writeToParcel writes the five strings and the numeric code in a
 * fixed order. The private Parcel constructor, which CREATOR calls, uses readFromParcel to read
 * them back in that same order.
 */
package com.transsion.island.sdk.bean

import android.os.Parcel
import android.os.Parcelable

class Translation() : Parcelable {
    var sourceLanguage:String = ""
    var targetLanguage:String = ""
    var originalText:String = ""
    var translatedText:String = ""
    var message:String = ""
    var code: Code = Code.Success

    private constructor(parcel: Parcel) : this() {
        this.readFromParcel(parcel)
    }

    override fun describeContents(): Int = 0
    /**
     * Reads must match writeToParcel's order exactly. A null string read from the parcel becomes
     * the text "null" through toString.
     */
    fun readFromParcel(source: Parcel){
        this.sourceLanguage = source.readString().toString()
        this.targetLanguage = source.readString().toString()
        this.originalText = source.readString().toString()
        this.translatedText = source.readString().toString()
        this.message = source.readString().toString()
        // A code other than 0 or -1 makes convertCode throw IllegalArgumentException here.
        this.code = Code.convertCode(source.readInt())
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.sourceLanguage)
        parcel.writeString(this.targetLanguage)
        parcel.writeString(this.originalText)
        parcel.writeString(this.translatedText)
        parcel.writeString(this.message)
        parcel.writeInt(this.code.code)
    }

    companion object CREATOR : Parcelable.Creator<Translation> {
        override fun createFromParcel(parcel: Parcel): Translation {
            return Translation(parcel)
        }

        override fun newArray(size: Int): Array<Translation?> {
            return arrayOfNulls(size)
        }
    }
}
