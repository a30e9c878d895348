/*
 * Parcelable holder of a word plus source and target language codes, so it can pass between
 * Android components; writeToParcel and ParcelCreator must use the same field order.
 */
package com.lormetia.translate.ui.vocabulary.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Locale

@Keep
data class WordbookStub(
    var word: String = "",
    var sourceLanguage: String = Locale.ENGLISH.language,
    var targetLanguage: String = Locale.getDefault().language
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
        dest.writeString(sourceLanguage)
        dest.writeString(targetLanguage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WordbookStub> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<WordbookStub> {
        override fun createFromParcel(source: Parcel): WordbookStub {
            // Reads word, source and target in the written order; !! throws if the parcel returns
            // null.
            return WordbookStub(source.readString()!!, source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<WordbookStub?> {
            return arrayOfNulls(size)
        }
    }

}
