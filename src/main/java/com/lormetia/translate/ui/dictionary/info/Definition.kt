/*
 * Describes a dictionary definition with source and target text, a part of speech and an optional
 * list of examples, parcelled by hand. writeToParcel and createFromParcel must mirror each other's
 * field order exactly.
 */
package com.lormetia.translate.ui.dictionary.info

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Definition(
    var source: String? = null,
    var target: String? = null,
    var speechPart: String? = null,
    var example:List<Example>? = null
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source)
        dest.writeString(target)
        dest.writeString(speechPart)

        // A 0 flag marks a null list. Otherwise the method writes 1, then the size, then each
        // Example in order, so an empty list writes 1,0 and reads back as empty rather than null.
        if (example == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(example!!.size)
            for(ex in example!!){
                ex.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Definition> {
        override fun createFromParcel(`in`: Parcel): Definition {
            val source = `in`.readString()
            val target = `in`.readString()
            val speech = `in`.readString()
            val example: MutableList<Example>?
            example = if (`in`.readInt() == 0) {
                null
            } else {
                // Each Example is rebuilt by its own CREATOR, which must read exactly what
                // Example.writeToParcel wrote, or every later element reads from the wrong
                // position.
                val len = `in`.readInt()
                mutableListOf<Example>().apply {
                    for (i in 0 until len) {
                        val ex: Example = Example.CREATOR.createFromParcel(`in`)
                        add(ex)
                    }

                }
            }
            return Definition(source, target, speech, example)
        }

        override fun newArray(size: Int): Array<Definition?> {
            return arrayOfNulls(size)
        }
    }
}
