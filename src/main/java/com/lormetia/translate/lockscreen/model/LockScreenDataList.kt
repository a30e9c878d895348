package com.lormetia.translate.lockscreen.model

import androidx.annotation.Keep
import unnamed.FieldAlias

/**
 * A list of dictionary entries that deserializes as a single array. Only word is non-null; def,
 * pos and pron may be absent.
 */
class LockScreenDataList : ArrayList<LockScreenDataList.LockScreenDataItem>() {
    @Keep
    data class LockScreenDataItem(
        @FieldAlias("def") val def: String?,
        @FieldAlias("pos") val pos: String?,
        @FieldAlias("pron") val pron: String?,
        @FieldAlias("word") val word: String
    )
}
