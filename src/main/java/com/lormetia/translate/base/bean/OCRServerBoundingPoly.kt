/*
 * Wraps the vertex list of one OCR text polygon and moves it through a Parcel. The list is written
 * as a presence int, then a count, then each vertex through OCRServerVertices. The nested creator
 * reads back the same sequence, so both sides must keep the same order.
 */
package com.lormetia.translate.base.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/***
 * 顶点
 */
@Keep
data class OCRServerBoundingPoly(
    val vertices: List<OCRServerVertices>? = null
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OCRServerBoundingPoly> = OCRServerBoundingPolyCreator()
    }

    class OCRServerBoundingPolyCreator : Parcelable.Creator<OCRServerBoundingPoly> {
        override fun createFromParcel(parcel: Parcel): OCRServerBoundingPoly {
            // A 0 flag restores a null list, so null stays distinct from empty. Otherwise a count
            // follows, and each vertex creator reads exactly the ints its vertex wrote.
            val vertices : MutableList<OCRServerVertices>?
            vertices = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<OCRServerVertices>(size).apply {
                    for (i in 0 until size) {
                        add(OCRServerVertices.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return OCRServerBoundingPoly(
                vertices
            )
        }

        override fun newArray(size: Int): Array<OCRServerBoundingPoly?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: vertices (5,7) and (null,3) are written as 1, 2, then 1,5,1,7, then 0,1,3. An empty
     * list writes 1, 0 and reads back as an empty list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (vertices == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(vertices.size)
            for (i in vertices) {
                i.writeToParcel(dest, flags)
            }
        }
    }
}
