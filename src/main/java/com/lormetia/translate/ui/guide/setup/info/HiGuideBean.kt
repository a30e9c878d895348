/*
 * Carries one guide page's identifiers (a position id plus title, description and icon resource
 * ids) so it can travel in a Parcel. writeToParcel writes the four ints in declaration order and
 * ParcelCreator reads them back in that same order, so the two must change together.
 */
package com.lormetia.translate.ui.guide.setup.info

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HiGuideBean(
    var id: Int = 0,
    var titleId: Int = 0,
    var descId: Int = 0,
    var iconId: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(titleId)
        dest.writeInt(descId)
        dest.writeInt(iconId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HiGuideBean> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<HiGuideBean> {
        override fun createFromParcel(parcel: Parcel): HiGuideBean {
            return HiGuideBean(
                id = parcel.readInt(),
                titleId = parcel.readInt(),
                descId = parcel.readInt(),
                iconId = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<HiGuideBean?> {
            return arrayOfNulls(size)
        }
    }
}
