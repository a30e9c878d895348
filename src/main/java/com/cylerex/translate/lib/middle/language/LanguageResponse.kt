/*
 * Parcelable response holding a numeric code, an optional message and an optional LanguageBean
 * list.
 */
package com.cylerex.translate.lib.middle.language

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LanguageResponse(
    var code:Int,
    var data:List<LanguageBean>?,
    var message:String?,
):Parcelable
