/*
 * Rebuilds a ToolkitBean from a Parcel, reading an int, a string, then two ints in writeToParcel
 * order.
 */
package com.lormetia.translate.data.model

import android.os.Parcel
import android.os.Parcelable

class ToolkitBeanCreator : Parcelable.Creator<ToolkitBean> {
    override fun createFromParcel(parcel: Parcel): ToolkitBean {
        // The title read uses !!, so a null string in that slot throws.
        return ToolkitBean(parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readInt())
    }

    override fun newArray(size: Int): Array<ToolkitBean?> {
        return arrayOfNulls(size)
    }
}
