/*
 * Holds a word and two language fields as a request body. Gson serializes it under the keys
 * "word", "to" and "from", and it can also be passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must handle the fields in the same order: word, to, from.
 */
package com.lormetia.translate.ui.favorites.request

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FavoritesDeleteRequest(
    @SerializedName("word")
    private val word: String,

    @SerializedName("to")
    private val to: String,

    @SerializedName("from")
    private val from: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
        dest.writeString(to)
        dest.writeString(from)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoritesDeleteRequest> = object : Parcelable.Creator<FavoritesDeleteRequest> {
            override fun createFromParcel(source: Parcel): FavoritesDeleteRequest {
                // Reads the strings back in the order writeToParcel wrote them. The !! throws if
                // the parcel holds a null at any of these positions.
                return FavoritesDeleteRequest(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FavoritesDeleteRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
