/*
 * Describes a theme by name, size and key, with light, dark and HD cover strings and optional
 * drawable resource IDs, and makes it Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order. The two nullable ints travel as a presence flag followed by
 * the value. coverCompat chooses between the light and dark cover from the app's dark mode.
 */
package com.lormetia.translate.ui.vocabulary.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

import com.lormetia.lib.base.activity.isDarkMode

import unnamed.currentApplication

@Keep
data class LearnTheme(
    var name: String,
    var size: Int,
    var key: String?,
    var cover: String? = null,
    var cover_hd: String? = null,
    var cover_dark: String? = null,
    var cover_dark_hd: String? = null,
    @DrawableRes
    var coverResIt: Int? = null,
    @DrawableRes
    var coverHdResIt: Int? = null,
) : Parcelable {
    /**
     * Declared in the body, so isChecked and type are left out of the data class equals, hashCode,
     * copy and toString, and are not written to the parcel.
     */
    var isChecked = false
    var type = ""

    // Uses the dark cover while the app is in dark mode.
    fun coverCompat(): String? {
        // If currentApplication() gives null, the light cover is returned; in dark mode cover_dark
        // is returned as is, even when null.
        currentApplication()?.apply {
            if (isDarkMode()) {
                return cover_dark
            }
        }
        return cover
    }

    fun isMyWordBook(): Boolean {
        // A null key gives false.
        return key == "Vocabulary"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(size)
        parcel.writeString(key)
        parcel.writeString(cover)
        parcel.writeString(cover_hd)
        parcel.writeString(cover_dark)
        parcel.writeString(cover_dark_hd)
        // A null resource ID writes only 0, while a value such as 5 writes 1 and then 5.
        coverResIt?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        coverHdResIt?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LearnTheme(name=$name, size=$size, key=$key, cover=$cover, cover_hd=$cover_hd, cover_dark=$cover_dark, cover_dark_hd=$cover_dark_hd, coverResIt=$coverResIt, coverHdResIt=$coverHdResIt)"
    }

    companion object CREATOR : Parcelable.Creator<LearnTheme> {
        override fun createFromParcel(parcel: Parcel): LearnTheme {
            // The read order mirrors writeToParcel, and name uses !!, so a null name in the parcel
            // throws.
            return LearnTheme(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<LearnTheme?> {
            return arrayOfNulls(size)
        }
    }
}
