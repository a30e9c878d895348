/*
 * Holds connection settings (enabled flag, ip, port, ssid, password) and writes them into a Parcel
 * by hand so they can be passed through Android intents or bundles.
 */
package com.lormetia.localserver.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ConnectInfo(
    var enable: Boolean = true,
    var ip: String = "",
    var port: Int = 8080,
    var ssid: String = "MyServerAP",
    var pwd: String = "12345678"
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel. The Boolean is written as an
     * Int, 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enable) 1 else 0)
        dest.writeString(ip)
        dest.writeInt(port)
        dest.writeString(ssid)
        dest.writeString(pwd)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConnectInfo> {
        override fun createFromParcel(parcel: Parcel): ConnectInfo {
            // Reads fields in write order. Any non-zero int means enabled, and a null string
            // throws through !!.
            return ConnectInfo(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ConnectInfo?> {
            return arrayOfNulls(size)
        }
    }
}
