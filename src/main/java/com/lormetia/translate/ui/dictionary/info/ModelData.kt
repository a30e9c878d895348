/*
 * Wraps an optional list of TranslateModel items so it can be passed as a Parcelable. Each item is
 * written inline through its own writeToParcel and read back through TranslateModel.CREATOR, so
 * the two formats must stay in step.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ModelData(
    val dictionary: List<TranslateModel>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (dictionary == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the items so the reader knows how many to rebuild. A list of
            // two writes 1, 2, then the two item payloads back to back.
            parcel.writeInt(dictionary.size)
            dictionary.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ModelData> {
        override fun createFromParcel(parcel: Parcel): ModelData {
            // A leading 0 marks a null list, otherwise the size and the items follow
            val list: ArrayList<TranslateModel>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                // A size of 0 yields an empty list rather than null, which keeps an empty
                // dictionary distinct from a missing one.
                list = ArrayList(size)
                repeat(size) {
                    list.add(TranslateModel.CREATOR.createFromParcel(parcel))
                }
            }
            return ModelData(list)
        }

        override fun newArray(size: Int): Array<ModelData?> {
            return arrayOfNulls(size)
        }
    }
}
