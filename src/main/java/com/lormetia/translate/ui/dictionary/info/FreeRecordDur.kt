/*
 * Holds a Gson-mapped reward count and can be passed between Android components as a Parcelable.
 * Equality, hashing, toString and the parcel format cover only reward, and the parcel stores a
 * presence flag before the value so that null survives the round trip.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable

import com.lormetia.translate.lib.ext.intOrZero

import com.google.gson.annotations.SerializedName

class FreeRecordDur(
    @SerializedName("reward")
    var reward: Int? = null
) : Parcelable {

    /**
     * used has no serialized name and is left out of equals, hashCode, toString and the parcel, so
     * two records that differ only in used compare equal.
     */
    var used: Int? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FreeRecordDur) return false

        if (reward != other.reward) return false

        return true
    }

    override fun hashCode(): Int {
        return reward?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FreeRecordDur(reward=$reward)"
    }

    /**
     * Passes reward through intOrZero and reports whether the result is above zero.
     */
    fun hasReward() = intOrZero(reward) > 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag must come before the value so that createFromParcel's first readInt can tell
        // null apart: a null reward writes just 0, and a reward of 5 writes 1 then 5.
        if (reward == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(reward!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<FreeRecordDur> {
        override fun createFromParcel(parcel: Parcel): FreeRecordDur {
            // A leading 0 marks a null reward
            return FreeRecordDur(if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<FreeRecordDur?> {
            return arrayOfNulls(size)
        }
    }
}
