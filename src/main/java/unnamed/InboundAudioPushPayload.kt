/*
 * Carries an audio string and a sentence id, mapped by Gson from the audio and sentence_id JSON
 * fields. Equality and hashing compare both values, so identical payloads match.
 */
package unnamed

import com.google.gson.annotations.SerializedName

internal class InboundAudioPushPayload(
    @field:SerializedName("audio")
    val audio: String,

    @field:SerializedName("sentence_id")
    val sentenceId: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InboundAudioPushPayload) return false

        if (audio != other.audio) return false
        if (sentenceId != other.sentenceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = audio.hashCode()
        result = 31 * result + (sentenceId.hashCode())
        return result
    }

    override fun toString(): String =
        "InboundAudioPushPayload(audio=$audio, sentenceId=$sentenceId)"
}
