/*
 * Holds the settings for an audio request: encoding, sample rate, language, word-timing and
 * interim-result flags, the voice, and optional alternative languages. Equality and hashing are
 * written out by hand over the same seven properties, so two instances are equal only when every
 * field matches and then hash alike.
 */
package unnamed

import com.fenrivio.text2speech.websocket.bean.VoiceData

data class AudioInfo(
    val encoding: String,
    val sampleRateHertz: Int,
    val languageCode: String,
    val enableWordTimeOffsets: Boolean,
    val voiceData: VoiceData,
    val interimResults: Boolean,
    val alternativeLanguageCodes: List<String>? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioInfo

        if (sampleRateHertz != other.sampleRateHertz) return false
        if (enableWordTimeOffsets != other.enableWordTimeOffsets) return false
        if (interimResults != other.interimResults) return false
        if (encoding != other.encoding) return false
        if (languageCode != other.languageCode) return false
        if (voiceData != other.voiceData) return false
        if (alternativeLanguageCodes != other.alternativeLanguageCodes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sampleRateHertz
        result = 31 * result + enableWordTimeOffsets.hashCode()
        result = 31 * result + interimResults.hashCode()
        result = 31 * result + encoding.hashCode()
        result = 31 * result + languageCode.hashCode()
        result = 31 * result + voiceData.hashCode()
        // A null list contributes 0, matching equals, which treats two null lists as equal.
        result = 31 * result + (alternativeLanguageCodes?.hashCode() ?: 0)
        return result
    }
}
