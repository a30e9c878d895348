/*
 * Holds a response's code, data and message as three strings and lets Android pass it between
 * components through a Parcel, written and read back in the same order.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ResultBean(
    var code: String,
    var data: String,
    var message: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultBean> = ResultBeanParcelCreator()
    }

    class ResultBeanParcelCreator : Parcelable.Creator<ResultBean> {
        override fun createFromParcel(parcel: Parcel): ResultBean {
            // Reads strings in write order (code, data, message); any null read makes !! throw.
            return ResultBean(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<out ResultBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(data)
        dest.writeString(message)
    }
}
