/*
 * Holds one explore banner entry and makes it Parcelable, with writeToParcel and CREATOR sharing a
 * fixed field order.
 */
package com.lormetia.translate.ui.dictionary.transcribe.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ExploreBannerBean(
    val type: Int = 0,
    val title: String,
    val desc: String = "",
    val icon: Int = 0,
    val needJump:Boolean = false,
    val isVipFunction:Boolean? = false,
) : Parcelable {

    /**
     * Writes the fields in constructor order; the nullable isVipFunction becomes a presence int
     * plus a value, so null writes 0, false writes 1 then 0, and true writes 1 then 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeInt(icon)
        dest.writeInt(if (needJump) 1 else 0)
        if (isVipFunction == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeInt(if (isVipFunction) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExploreBannerBean> {
        override fun createFromParcel(parcel: Parcel): ExploreBannerBean {
            // Arguments are evaluated left to right, so each read takes the next value in the
            // order writeToParcel produced.
            return ExploreBannerBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ExploreBannerBean?> {
            return arrayOfNulls(size)
        }
    }
}
