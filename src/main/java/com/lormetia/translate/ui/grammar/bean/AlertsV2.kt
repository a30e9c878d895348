/*
 * Carries one issue found in checked text, with its highlight range and replacement, and writes it
 * to a Parcel and reads it back by hand. The field order in writeToParcel must match the read
 * order in createFromParcel, which passes the values by position to the constructor.
 */
package com.lormetia.translate.ui.grammar.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 *
<p>
 * This object details corrections for the potential issues in the text being checked.
</p> *
 *
 * @property title: The name of the issue to fix in the text.
 * @property explanation: An explanation of the issue that has been detected.
 */

@Keep
data class AlertsV2(
    var title: String? = null,
    var explanation: String? = null,
    var target: String? = null,
    var source: String? = null,
    var highlightBegin: Int = 0,
    var highlightEnd: Int = 0,
    var id: Int = 0,
    var toReplace: String? = null,
    var operation: Operation? = null,
    var index: Int = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(explanation)
        dest.writeString(target)
        dest.writeString(source)
        dest.writeInt(highlightBegin)
        dest.writeInt(highlightEnd)
        dest.writeInt(id)
        dest.writeString(toReplace)
        // A 0 or 1 flag comes before the optional operation, which is stored by enum name, so a
        // null survives the round trip; valueOf throws if the name is not a constant.
        if (operation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(operation!!.name)
        }
        dest.writeInt(index)
    }

    /**
     * No special contents such as file descriptors are written, so this is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so the Parcelable framework can find it as the static field it requires.
     */
    companion object CREATOR : Parcelable.Creator<AlertsV2> {
        override fun createFromParcel(parcel: Parcel): AlertsV2 {
            return AlertsV2(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0)
                    null
                else
                    Operation.valueOf(parcel.readString()!!),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AlertsV2?> {
            return arrayOfNulls(size)
        }
    }
}
