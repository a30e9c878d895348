/*
 * Holds text, language, app-identity, correction and option fields as nullable properties and lets
 * the whole object pass through a Parcel. writeToParcel emits each field in declaration order, and
 * ParcelCreator rebuilds the object by reading that same sequence positionally, so the two must
 * change together. Strings are written directly, while nullable Int, Boolean and list fields are
 * first given a 0/1 presence flag. Each questions entry is written and read through AlertsV2's own
 * parcel methods.
 */
package com.lormetia.translate.ui.grammar.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GrammarNew(
    var from: String? = null,
    var to: String? = null,
    var text: String? = null,
    var scene: Int? = 0,
    var version: String? = null,
    var uid: String? = null,
    var token: String? = null,
    var package_name: String? = null,
    var current_package_name: String? = null,
    var install_id: String? = null,
    var corrected: String? = null,
    var questions: List<AlertsV2>? = null,
    var semantic: Boolean? = false,
    var tone: String? = null,
    var length: String? = null,
    var try_type: String? = null,
    @field:SerializedName("try_count")
    var limit_count: Int? = null,
    var show_polish: Boolean? = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GrammarNew> = ParcelCreator()
    }

    /**
     * No file descriptors are written, so the flags stay 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(from)
        dest.writeString(to)
        dest.writeString(text)
        // Presence flag: scene = 3 writes 1 then 3, while null writes only 0, and the reader
        // consumes exactly the same ints.
        if (scene == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(scene!!)
        }
        dest.writeString(version)
        dest.writeString(uid)
        dest.writeString(token)
        dest.writeString(package_name)
        dest.writeString(current_package_name)
        dest.writeString(install_id)
        dest.writeString(corrected)
        // A list of two items writes 1, 2, then both entries; an empty list writes 1, 0 and reads
        // back as an empty list rather than null.
        if (questions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(questions!!.size)
            questions!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // The flag plus a 1/0 value keeps null, false and true distinct after the round trip.
        if (semantic == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (semantic!!) 1 else 0)
        }
        dest.writeString(tone)
        dest.writeString(length)
        dest.writeString(try_type)
        if (limit_count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(limit_count!!)
        }
        if (show_polish == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (show_polish!!) 1 else 0)
        }
    }

    class ParcelCreator : Parcelable.Creator<GrammarNew> {
        /**
         * The arguments are positional and each read consumes the next value written. Adding or
         * reordering a field in writeToParcel without mirroring it here shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): GrammarNew {
            return GrammarNew(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The size read here sets how many AlertsV2 entries are pulled from the
                    // parcel.
                    val size = parcel.readInt()
                    val questions = ArrayList<AlertsV2>(size)
                    for (i in 0 until size) {
                        questions.add(AlertsV2.CREATOR.createFromParcel(parcel))
                    }
                    questions
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any nonzero int reads back as true.
                    parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
            )
        }

        /**
         * The array is sized as requested and filled with nulls.
         */
        override fun newArray(size: Int): Array<out GrammarNew?> {
            return arrayOfNulls(size)
        }
    }
}
