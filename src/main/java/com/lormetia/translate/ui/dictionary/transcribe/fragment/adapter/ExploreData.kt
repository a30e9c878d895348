/*
 * Holds one Explore list item: an id, a type, an optional banner and an optional no-network type.
 * The item can be passed through a Parcel. writeToParcel and CREATOR must handle the fields in the
 * same order: id, type, banner, then a presence flag for noNetType followed by its value if
 * present. equals and hashCode compare all four fields, while toString leaves out the banner.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lormetia.translate.ui.dictionary.info.ConverseBanner

/**
 * Explore 条目的数据类，实现 Parcelable 以支持序列化
 */
@Keep
data class ExploreData(
    var id: Int = 1,
    var type: Int = 1,
    val converseBanner: ConverseBanner? = null,
    var noNetType: Int? = 2
) : Parcelable {

    // 写入 Parcel 以支持序列化
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(type)
        dest.writeParcelable(converseBanner, flags)
        // 写入 noNetType，如果是 null，则写入 0，否则写入 1 和实际值
        noNetType?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int = 0

    // 重写 equals 方法以进行值比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExploreData) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (converseBanner != other.converseBanner) return false
        if (noNetType != other.noNetType) return false

        return true
    }

    // 重写 hashCode 方法以进行值比较
    override fun hashCode(): Int {
        // This matches equals over the same four fields, folding them with the multiplier 31; a
        // null banner or null noNetType adds 0.
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (converseBanner?.hashCode() ?: 0)
        result = 31 * result + (noNetType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExploreData(id=$id type=$type, noNetType=$noNetType)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExploreData> {
            // Parcelable 反序列化，读取顺序与 writeToParcel 一致
            override fun createFromParcel(parcel: Parcel): ExploreData {
                return ExploreData(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readParcelable(ExploreData::class.java.classLoader),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ExploreData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
