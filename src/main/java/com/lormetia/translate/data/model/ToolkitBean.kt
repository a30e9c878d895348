/*
 * Holds a toolkit entry with a mutable click count and flattens it into a Parcel that
 * ToolkitBeanCreator reads back.
 */
package com.lormetia.translate.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ToolkitBean(
    val icon: Int = 0,
    val title: String,
    var clickCount: Int = 0,
    val jumpPage: Int = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToolkitBean> = ToolkitBeanCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order icon, title, clickCount, jumpPage must match the read order in
        // ToolkitBeanCreator.createFromParcel.
        dest.writeInt(icon)
        dest.writeString(title)
        dest.writeInt(clickCount)
        dest.writeInt(jumpPage)
    }
}
