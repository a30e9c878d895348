/*
 * Parcelable value for one piece of on-screen text, holding its translation, status code, screen
 * bounds and optional package, language and view id; the overlay activity receives a list of these
 * as "nodes". equals and hashCode use all seven properties, so two items match only when every
 * field agrees, including the mutable ones. writeToParcel and createFromParcel must keep the same
 * field order, or the values are read back into the wrong properties.
 */
package com.cylerex.inner.media.projection.ui

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

class MultiViewItem(
    val text: String,
    var translation: String?,
    val translateStatus: Int,
    val rect: Rect,
    var packageName: String? = null,
    var mainSourceLanguageCode: String = "",
    var viewId: String? = null
) : Parcelable {

    // Status 1 marks a successful translation.
    val isTranslateSuccessful get() = translateStatus == 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiViewItem) return false

        if (text != other.text) return false
        if (translation != other.translation) return false
        if (translateStatus != other.translateStatus) return false
        if (rect != other.rect) return false
        if (packageName != other.packageName) return false
        if (mainSourceLanguageCode != other.mainSourceLanguageCode) return false
        if (viewId != other.viewId) return false

        return true
    }

    /**
     * Combines the fields with the usual multiply-by-31 scheme, counting null as 0. Because the
     * mutable properties feed the hash, change them only while the item is not a key in a
     * hash-based collection.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (translation?.hashCode() ?: 0)
        result = 31 * result + translateStatus.hashCode()
        result = 31 * result + rect.hashCode()
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + mainSourceLanguageCode.hashCode()
        result = 31 * result + (viewId?.hashCode() ?: 0)

        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order fixes the read order in createFromParcel: text, translation, status, rect,
     * package, language, view id.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(translation)
        dest.writeInt(translateStatus)
        // Rect is itself Parcelable, so it is nested here and rebuilt with readParcelable.
        dest.writeParcelable(rect, flags)
        dest.writeString(packageName)
        dest.writeString(mainSourceLanguageCode)
        dest.writeString(viewId)
    }

    override fun toString(): String {
        return "MultiViewItem(text=$text, translation=$translation, translateStatus=$translateStatus, " +
                "rect=$rect, pkg=$packageName, mainSourceLanguageCode=$mainSourceLanguageCode, viewId=$viewId)"
    }

    /**
     * The companion is named CREATOR so that the class gets the static CREATOR field the
     * Parcelable framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<MultiViewItem> {
        override fun createFromParcel(parcel: Parcel): MultiViewItem {
            // The !! assertions rely on writeToParcel having written non-null text, rect and
            // language code; a parcel that holds null in those slots throws here.
            return MultiViewItem(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readParcelable(MultiViewItem::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        /**
         * The slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<MultiViewItem?> {
            return arrayOfNulls(size)
        }
    }
}
