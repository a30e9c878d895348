/*
 * Carries one usage entry with a title, description, optional icons, function title, VIP flag and
 * click count, and parcels it field by field. writeToParcel and CREATOR must change together
 * whenever a field is added or reordered.
 */
package com.lormetia.translate.ui.dictionary.transcribe.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UsageBean(
    val type: Int = 0,
    val title: String,
    val desc: String,
    val icon: Int = 0,
    val functionContentIcon: Int? = 0,
    val functionContentIcon2: Int? = 0,
    val functionIcon: Int? = 0,
    val functionTitle: String? = "",
    val isVipFunction:Boolean? = false,
    val clickCount: Int = 0,
) :Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeInt(icon)
        // Each nullable Int is written as a flag and then the value: functionContentIcon = 0
        // writes 1 then 0, while null writes just 0, so the reader can tell zero from absent.
        if (functionContentIcon == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeInt(functionContentIcon)
        }
        if (functionContentIcon2 == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeInt(functionContentIcon2)
        }
        if (functionIcon == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeInt(functionIcon)
        }
        dest.writeString(functionTitle)
        // The Boolean uses the same flag scheme, so null, false and true become 0, then 1 0, then
        // 1 1.
        if (isVipFunction == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeInt(if (isVipFunction) 1 else 0)
        }
        dest.writeInt(clickCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UsageBean> {
        override fun createFromParcel(parcel: Parcel): UsageBean {
            // Each conditional read takes the flag first and reads a value only when the flag is
            // nonzero, which keeps the parcel position in step with what was written.
            return UsageBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UsageBean?> {
            return arrayOfNulls(size)
        }
    }
}
