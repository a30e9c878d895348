/*
 * Describes a downloadable model by its key, size, version, version name and checksum, and writes
 * it to an Android Parcel by hand. writeToParcel uses a fixed field order and puts an int flag
 * before each nullable Long. ParcelCreator reads the fields back in that same order, and CREATOR
 * exposes it to the Parcelable framework.
 */
package com.cylerex.translate.lib.middle.language

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 模型的数据结构
 */
@Keep
data class ModelBean(
    var key: String?=null,
    var size: Long?=0,
    var version: Long?=0,
    var versionName: String?=null,
    var md5: String?=null
):
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.key)
        // A 0 flag marks null, so the reader skips readLong; a 1 flag means a Long follows.
        if (this.size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.size!!.toLong())
        }

        if (this.version == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.version!!.toLong())
        }
        dest.writeString(this.versionName)
        dest.writeString(this.md5)
    }

    class ParcelCreator : Parcelable.Creator<ModelBean> {
        override fun createFromParcel(source: Parcel): ModelBean {
            // Arguments are evaluated left to right, matching the write order: key, then the size
            // flag and value, then the version flag and value, then versionName and md5.
            return ModelBean(source.readString(),if (source.readInt() == 0)
                null else source.readLong(),if (source.readInt() == 0)
                null else source.readLong(),source.readString(),
                source.readString())
        }

        override fun newArray(size: Int): Array<ModelBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelBean> = ParcelCreator()
    }
}
