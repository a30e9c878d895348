package unnamed

import com.google.gson.annotations.SerializedName

/** A translated sentence of a call: the user's side and the other side, whether it is final, and when. */
data class TranslatePayload(
    @SerializedName("my_text") val myText: String? = null,
    @SerializedName("other_text") val otherText: String? = null,
    @SerializedName("is_final") val isFinal: Boolean = false,
    @SerializedName("timestamp") val timestamp: Long? = null,
    @SerializedName("sentence_id") val sentenceId: String? = null,
)
