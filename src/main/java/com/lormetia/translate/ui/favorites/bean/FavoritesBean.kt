/*
 * Holds one saved word with its languages, translation, dictionary result and creation time,
 * mapped to JSON keys by Gson annotations and passed between Android components as a Parcelable.
 * writeToParcel and ParcelCreator must keep the same field order, since a parcel carries values
 * without names.
 */
package com.lormetia.translate.ui.favorites.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FavoritesBean(
    @SerializedName("word") val word: String,
    @SerializedName("to") val to: String,
    @SerializedName("from") val from: String,
    @SerializedName("translated") var translated: String = "",
    @SerializedName("dict_result") var dictResult: String = "",
    @SerializedName("create_time") var createTime: Long = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
        dest.writeString(to)
        dest.writeString(from)
        dest.writeString(translated)
        dest.writeString(dictResult)
        dest.writeLong(createTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoritesBean> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<FavoritesBean> {
        override fun createFromParcel(source: Parcel): FavoritesBean {
            // Reads in the order writeToParcel wrote; the !! calls throw if any string reads back
            // null.
            return FavoritesBean(
                source.readString()!!, source.readString()!!, source.readString()!!,
                source.readString()!!, source.readString()!!, source.readLong()
            )
        }

        override fun newArray(size: Int): Array<FavoritesBean?> {
            return arrayOfNulls(size)
        }
    }

}
