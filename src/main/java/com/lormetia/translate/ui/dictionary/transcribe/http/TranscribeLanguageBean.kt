/*
 * Holds one transcription language entry: its code, optional name and two URL fields, all mutable
 * and serializable.
 */
package com.lormetia.translate.ui.dictionary.transcribe.http

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.ParcelMarker

@Keep
@ParcelMarker
data class TranscribeLanguageBean(
    var code: String,
    var name: String?,
    var url: String,
    var ptn_url: String?,
): Serializable {
    /**
     * Puts name first, so a null name renders as "null(code, url, ptn_url)".
     */
    override fun toString(): String {
        return "$name($code, $url, $ptn_url)"
    }
}
