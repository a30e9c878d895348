package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

/**
 * Only id takes part in equals, hashCode and copy; the speaker fields declared in the body are
 * excluded.
 */
@Keep
data class SpeakerInfo(
    val id: Long
) {
    /**
     * Nullable, like every body field, because none is set when the object is built.
     */
    var speakerId: Int? = null

    /**
     * Speaker name string
     */
    var speakerName: String? = null

    /**
     * Speaker abbreviation
     */
    var speakerAbbr: String? = null

    /**
     * Speaker color
     */
    var speakerColor: String? = null

    /**
     * Speaker origin ID
     */
    var speakerOriginId: String? = null

    /**
     * Speaker origin name
     */
    var speakerOriginName: String? = null

    /**
     * Speaker origin abbreviation
     */
    var speakerOriginAbbr: String? = null

    /**
     * Speaker origin color
     */
    var speakerOriginColor: String? = null
}
