/*
 * Describes a selectable summary template, with an optional title resource, up to three tips, a
 * VIP flag and a selection state, and parcels it so that writer and reader follow one field order.
 */
package com.lormetia.translate.ui.dictionary.transcribe.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * @property id template id
 */
@Keep
data class SummaryTemplateBean(
    var id: Int = 0,
    var icon: Int,
    var title: String,
    var titleRes: Int? = 0,
    var tip1: String? = "",
    var tip2: String? = "",
    var tip3: String? = "",
    var needVip: Boolean = false,
    var isSelected: Boolean? = false,
    var templateId: String,
) :Parcelable{

    /**
     * The nullable titleRes and isSelected each get a presence int before the value: titleRes = 5
     * writes 1 then 5, and null writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(icon)
        dest.writeString(title)
        if (titleRes == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeInt(titleRes!!)
        }
        // Tips may be null; writeString stores null directly, so the tips need no presence flag.
        dest.writeString(tip1)
        dest.writeString(tip2)
        dest.writeString(tip3)
        dest.writeInt(if (needVip) 1 else 0)
        if (isSelected == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeInt(if (isSelected!!) 1 else 0)
        }
        dest.writeString(templateId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SummaryTemplateBean> {
        /**
         * Reads mirror writeToParcel step for step; title and templateId use !! and throw if the
         * parcel holds a null string there.
         */
        override fun createFromParcel(parcel: Parcel): SummaryTemplateBean {
            return SummaryTemplateBean(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()!!
            )
        }

        /**
         * The framework uses this when it unparcels arrays, and every entry starts as null.
         */
        override fun newArray(size: Int): Array<SummaryTemplateBean?> {
            return arrayOfNulls(size)
        }
    }
}
