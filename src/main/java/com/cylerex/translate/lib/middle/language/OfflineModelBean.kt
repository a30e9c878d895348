/*
 * Bundles a banner, a language list, a ModelBean and a TextBean, and writes them to a Parcel by
 * hand. Each nullable part gets an int flag before it: 0 means absent and 1 means present. The
 * list also carries its size, followed by each element in turn. ParcelCreator reads the same
 * sequence back and hands the nested types to their own creators, so writeToParcel and
 * createFromParcel must change together.
 */
package com.cylerex.translate.lib.middle.language

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import androidx.annotation.Keep

/**
 * 离线模型实体类
 */
@Keep
data class OfflineModelBean(
    var banner: String?=null,
    var languages: MutableList<LanguageBean?>?=null,
    var model:ModelBean?=null,
    var text: TextBean?=null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.banner)
        if (this.languages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count tells the reader how many LanguageBean records follow; an empty list
            // writes flag 1 and then size 0.
            dest.writeInt(this.languages!!.size)
            val iterator:Iterator<*>  = this.languages!!.iterator()
            while (iterator.hasNext()) {
                val language = iterator.next() as LanguageBean
                language.writeToParcel(dest, flags)
            }
        }

        if (this.model == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested ModelBean writes its own fields inline, right after the flag.
            model?.writeToParcel(dest, flags)
        }

        if (this.text == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            text?.writeToParcel(dest, flags)
        }

    }

    class ParcelCreator : Parcelable.Creator<OfflineModelBean> {
        override fun createFromParcel(source: Parcel): OfflineModelBean {
            return OfflineModelBean(source.readString(),if (source.readInt() == 0) null else {
                // For example, flag 1 and size 2 mean two LanguageBean records are read next,
                // before the model flag.
                val _languagesSize = source.readInt()
                val _languages = ArrayList<LanguageBean?>(_languagesSize)
                for (i in 0 until _languagesSize) {
                    _languages.add(parcelableCreator<LanguageBean>().createFromParcel(source))
                }
                _languages
            },if (source.readInt() == 0) null else ModelBean.CREATOR.createFromParcel(
                source
            ),if (source.readInt() == 0) null else TextBean.CREATOR.createFromParcel(
                source
            )
            )
        }

        override fun newArray(size: Int): Array<OfflineModelBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineModelBean> = ParcelCreator()
    }
}
