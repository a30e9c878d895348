/*
 * Describes one order as fifteen constructor properties and implements Parcelable by hand.
 * writeToParcel writes each property in declaration order, and CREATOR's createFromParcel reads
 * them back in that same order and type, so the two lists must always change together. Only
 * targetText may be null; every other string read is asserted non-null.
 */
package com.lormetia.translate.ui.grammar.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrderRecord(
    val id: Int,
    val orderNo: String,
    val userToken: String,
    val sourceLang: String,
    val targetLang: String,
    val sourceText: String,
    val userId: String,
    val email: String,
    val amount: Float,
    val status: Int,
    val targetText: String?,
    val timeCostBegin: Int,
    val timeCostEnd: Int,
    val wordCount: Int,
    val createTime: String
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(orderNo)
        dest.writeString(userToken)
        dest.writeString(sourceLang)
        dest.writeString(targetLang)
        dest.writeString(sourceText)
        dest.writeString(userId)
        dest.writeString(email)
        dest.writeFloat(amount)
        dest.writeInt(status)
        // writeString accepts null, which is why targetText alone can be nullable.
        dest.writeString(targetText)
        dest.writeInt(timeCostBegin)
        dest.writeInt(timeCostEnd)
        dest.writeInt(wordCount)
        dest.writeString(createTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderRecord> = object : Parcelable.Creator<OrderRecord> {
            // A null string in any slot except targetText throws NullPointerException at its !!
            // assertion.
            override fun createFromParcel(source: Parcel): OrderRecord {
                return OrderRecord(
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readFloat(),
                    source.readInt(),
                    source.readString(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<OrderRecord?> {
                return arrayOfNulls(size)
            }
        }
    }
}
