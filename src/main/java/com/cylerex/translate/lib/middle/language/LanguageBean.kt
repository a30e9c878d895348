/*
 * Parcelable language entry pairing a tag with its name and optional Stt and Translate data; @Keep
 * stops shrinkers removing it.
 */
package com.cylerex.translate.lib.middle.language

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LanguageBean(
    var code: String,
    var name: String,
    var stt: Stt? = null,
    var translate: Translate? = null
) : Parcelable {
    override fun toString(): String {
        return "LanguageBean(code='$code', name='$name', stt=$stt, translate=$translate)"
    }
}
