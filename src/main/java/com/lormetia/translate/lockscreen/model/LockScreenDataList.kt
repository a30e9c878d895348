/*
 * A concrete ArrayList subtype lets Gson parse a JSON array of entries directly into this list.
 */
package com.lormetia.translate.lockscreen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class LockScreenDataList : ArrayList<LockScreenDataList.LockScreenDataItem>() {
    /**
     * Only word is non-null; def, pos and pron may be absent from an entry.
     */
    @Keep
    data class LockScreenDataItem(
        @SerializedName("def") val def: String?,
        @SerializedName("pos") val pos: String?,
        @SerializedName("pron") val pron: String?,
        @SerializedName("word") val word: String
    )
}
