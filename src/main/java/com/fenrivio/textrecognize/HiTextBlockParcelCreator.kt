/*
 * Rebuilds a HiTextBlock from a Parcel by reading back exactly the sequence that
 * HiTextBlock.writeToParcel writes. Nullable values and lists are guarded by an int presence flag,
 * and parcelables are resolved with HiTextBlock's class loader. Point lists come back typed as
 * lists of nullable Points and are cast unchecked when passed to the constructor.
 */
package com.fenrivio.textrecognize

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class HiTextBlockParcelCreator : Parcelable.Creator<HiTextBlock> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): HiTextBlock {
        val angle: Float = parcel.readFloat()
        var lines: MutableList<HiTextLine>? = null
        // A flag of 0 means the writer had no lines, so lines stays null.
        if (parcel.readInt() != 0) {
            val size: Int = parcel.readInt()
            val list: MutableList<HiTextLine> = ArrayList(size)

            for (i in 0 until size) {
                // parcelableCreator looks up HiTextLine's generated creator, which reads the
                // inline record that line.writeToParcel produced.
                list.add(parcelableCreator<HiTextLine>().createFromParcel(parcel))
            }

            lines = list
        }

        // The class loader resolves the class name that writeParcelable stored.
        val bitmap: Bitmap? = parcel.readParcelable<Bitmap>(
            HiTextBlock::class.java.classLoader
        )
        // The flag must be read before the value, mirroring the writer.
        val textColor: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
        val fontSize: Float = parcel.readFloat()
        val maxLines: Int = parcel.readInt()
        val expandPoints = readPoints(parcel)
        val expandLeftPoints = readPoints(parcel)
        val expandTopPoints = readPoints(parcel)
        val expandRightPoints = readPoints(parcel)
        val expandBottomPoints = readPoints(parcel)

        val expandType: Int = parcel.readInt()
        val offsetWidth: Int = parcel.readInt()
        val offsetHeight: Int = parcel.readInt()
        val offsetCenterX: Int = parcel.readInt()
        val offsetCenterY: Int = parcel.readInt()
        // The writer always stores non-null text here, so !! only fails if the parcel is out of
        // step.
        val text: String = parcel.readString()!!
        val translation: String? = parcel.readString()
        val rect: Rect? = parcel.readParcelable<Rect>(
            HiTextBlock::class.java.classLoader
        )
        val textColorHex: String? = parcel.readString()
        val languageCode: String = parcel.readString()!!
        val points = readPoints(parcel)
        val hitPoints = readPoints(parcel)

        // The arguments are positional and must follow the constructor's parameter order.
        return HiTextBlock(
            angle,
            lines,
            bitmap,
            textColor,
            fontSize,
            maxLines,
            expandPoints as List<Point>?,
            expandLeftPoints as List<Point>?,
            expandTopPoints as List<Point>?,
            expandRightPoints as List<Point>?,
            expandBottomPoints as List<Point>?,
            expandType,
            offsetWidth,
            offsetHeight,
            offsetCenterX,
            offsetCenterY,
            text,
            translation,
            rect,
            textColorHex,
            languageCode,
            points as List<Point>?,
            hitPoints as List<Point>?
        )
    }

    // Reads a presence flag, then the size and each point of the list.
    private fun readPoints(parcel: Parcel): MutableList<Point?>? {
        // Flag 0 means the writer had a null list. Otherwise a size and that many points follow.
        if (parcel.readInt() == 0) {
            return null
        }
        val size: Int = parcel.readInt()
        val list: MutableList<Point?> = ArrayList(size)

        for (i in 0 until size) {
            list.add(parcel.readParcelable<Point>(HiTextBlock::class.java.classLoader))
        }
        return list
    }

    /**
     * Supports Parcel's array reads by returning an all-null array of the requested size.
     */
    override fun newArray(size: Int): Array<HiTextBlock?> {
        return arrayOfNulls<HiTextBlock>(size)
    }
}
