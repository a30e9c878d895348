/*
 * Holds one word entry with its pronunciations, audio and definition. networkStatus and status are
 * declared outside the constructor, so they both start as Loading and equals and copy ignore them.
 */
package com.lormetia.translate.ui.vocabulary.bean

import androidx.annotation.Keep

@Keep
data class Content(
    var question: String,
    var word: String,
    var pos: String?,
    var us_pron: String?,
    var uk_pron: String?,
    var us_audio: String?,
    var uk_audio: String?,
    var def: String?,
) {
    var networkStatus = NetworkStatus.Loading
    var status = ContentStatus.Loading

    companion object {
        fun createEmpty(): Content {
            return Content("", "", "", "", "", "", "", "")
        }
    }
}
