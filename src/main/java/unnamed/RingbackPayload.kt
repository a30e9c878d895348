package unnamed

import com.google.gson.annotations.SerializedName

/** The ringback tone the server pushes while the callee's phone rings: Base64 PCM audio. */
data class RingbackPayload(
    @SerializedName("audio") val audioData: String?,
)
