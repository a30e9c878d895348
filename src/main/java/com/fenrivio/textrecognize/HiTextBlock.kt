/*
 * Models one recognized text block: its text, optional translation, language, bounding rect and
 * corner points, plus layout and drawing state such as angle, lines, background bitmap, colour,
 * font size and expanded outlines. It is sent through Android's Parcel by hand: writeToParcel
 * writes every field in a fixed order, and HiTextBlockParcelCreator reads them back in that same
 * order. The fields marked @Transient are only JVM-transient, so they are still written to the
 * parcel like the rest.
 */
package com.fenrivio.textrecognize

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HiTextBlock(
    var angle: Float = 0f,
    var lines: MutableList<HiTextLine>? = null,
    @Transient
    var bgBM: Bitmap? = null,
    @Transient
    var textColor: Int? = null,
    @Transient
    var fontSize: Float = 0f,
    @Transient
    var maxLines: Int = 0,
    @Transient
    var expandPoints: List<Point>? = null,
    @Transient
    var expandLeftPoints: List<Point>? = null,
    @Transient
    var expandTopPoints: List<Point>? = null,
    @Transient
    var expandRightPoints: List<Point>? = null,
    @Transient
    var expandBottomPoints: List<Point>? = null,
    @Transient
    var expandType: Int = 0,
    @Transient
    var offsetWidth: Int = 0,
    @Transient
    var offsetHeight: Int = 0,
    @Transient
    var offsetCenterX: Int = 0,
    @Transient
    var offsetCenterY: Int = 0,
    override val text: String,
    override var translation: String? = null,
    override val rect: Rect?,
    override val textColorHex: String? = "",
    override val languageCode: String,
    override val points: List<Point>? = null,
    override var hitPoints: List<Point>? = null
) : HiTextBase, Parcelable {
    override fun describeContents() = 0

    /**
     * The write order here is the wire format. Any field that is added, removed or moved must be
     * changed at the same place in createFromParcel, or every later read will be shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(angle)
        // A local copy lets the mutable property smart-cast to non-null.
        val lines = this.lines
        // A null list writes only flag 0. An empty list writes 1 and then 0, so the reader can
        // tell null from empty.
        if (lines == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lines.size)
            for (line in lines) {
                // Each line writes its contents inline, with no class name. The reader restores it
                // through HiTextLine's creator, not readParcelable.
                line.writeToParcel(dest, flags)
            }
        }
        // writeParcelable also records the class name and handles null, which readParcelable
        // needs.
        dest.writeParcelable(bgBM, flags)
        // A nullable Int takes a flag followed by a value, so a missing colour is distinct from
        // colour 0.
        val textColor = this.textColor
        if (textColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(textColor)
        }
        dest.writeFloat(fontSize)
        dest.writeInt(maxLines)
        // The five outline lists are written in this order, and readPoints must read them in the
        // same order.
        writePoints(dest, expandPoints, flags)
        writePoints(dest, expandLeftPoints, flags)
        writePoints(dest, expandTopPoints, flags)
        writePoints(dest, expandRightPoints, flags)
        writePoints(dest, expandBottomPoints, flags)
        dest.writeInt(expandType)
        dest.writeInt(offsetWidth)
        dest.writeInt(offsetHeight)
        dest.writeInt(offsetCenterX)
        dest.writeInt(offsetCenterY)
        dest.writeString(text)
        dest.writeString(translation)
        dest.writeParcelable(rect, flags)
        dest.writeString(textColorHex)
        dest.writeString(languageCode)
        writePoints(dest, points, flags)
        writePoints(dest, hitPoints, flags)
    }

    // Writes a presence flag, then the size and each point of the list.
    private fun writePoints(dest: Parcel, list: List<Point>?, flags: Int) {
        // For example, three points give 1, then 3, then three parcelable records. A null list
        // gives only 0.
        if (list == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(list.size)
        for (point in list) {
            dest.writeParcelable(point, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HiTextBlock> =
            HiTextBlockParcelCreator()
    }

}
