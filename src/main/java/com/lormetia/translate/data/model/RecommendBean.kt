/*
 * Carries a recommendation's title, description and three int values, and flattens them into a
 * Parcel that RecommendBeanCreator reads back.
 */
package com.lormetia.translate.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RecommendBean(
    val title: String,
    val desc: String,
    val color: Int = 0,
    val icon: Int = 0,
    val jumpPage: Int = 0
):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendBean> = RecommendBeanCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of these writes must match the reads in RecommendBeanCreator, or values land
        // in the wrong fields.
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeInt(color)
        dest.writeInt(icon)
        dest.writeInt(jumpPage)
    }
}
