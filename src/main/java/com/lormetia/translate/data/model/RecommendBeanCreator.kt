/*
 * Rebuilds a RecommendBean from a Parcel by reading two strings and three ints in writeToParcel
 * order.
 */
package com.lormetia.translate.data.model

import android.os.Parcel
import android.os.Parcelable

class RecommendBeanCreator: Parcelable.Creator<RecommendBean> {
    override fun createFromParcel(parcel: Parcel): RecommendBean {
        // The !! throws if a string slot holds null, but writeToParcel only writes the non-null
        // title and desc.
        return RecommendBean(parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt())
    }

    override fun newArray(size: Int): Array<RecommendBean?> {
        return arrayOfNulls(size)
    }
}
