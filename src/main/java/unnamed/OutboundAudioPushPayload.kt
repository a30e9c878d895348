/*
 * Request body that carries one audio string under the JSON key "audio" for Gson; two payloads are
 * equal exactly when their audio strings are equal, and the hash follows the same rule.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class OutboundAudioPushPayload(
    @SerializedName("audio")
    private val audio: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OutboundAudioPushPayload) {
            return false
        }
        if (audio != other.audio) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return audio.hashCode()
    }

    override fun toString(): String {
        return "OutboundAudioPushPayload(audio=$audio)"
    }
}
