/*
 * Holds a user's token, name, three daily counts, a total and an optional FirebaseUser, and makes
 * them Parcelable by hand. writeToParcel and CREATOR must handle the fields in exactly the same
 * order.
 */
package com.lormetia.account

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.firebase.auth.FirebaseUser

@Keep
data class UserModel(
    val userToken: String? = null,
    var userCustomName: String? = null,
    val today: Int,
    val yesterday: Int,
    val beforeYesterday: Int,
    var total: Int,
    val firebaseUser: FirebaseUser? = null,
    val idToken: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order and createFromParcel reads them back by position, so
     * adding or reordering a field means changing both sides identically.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userToken)
        dest.writeString(userCustomName)
        dest.writeInt(today)
        dest.writeInt(yesterday)
        dest.writeInt(beforeYesterday)
        dest.writeInt(total)
        dest.writeParcelable(firebaseUser, flags)
        dest.writeString(idToken)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserModel> = object : Parcelable.Creator<UserModel> {
            override fun createFromParcel(parcel: Parcel): UserModel {
                return UserModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readParcelable<FirebaseUser>(UserModel::class.java.classLoader),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<UserModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
