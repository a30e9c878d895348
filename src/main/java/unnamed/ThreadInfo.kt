package unnamed

import com.google.gson.annotations.SerializedName

/** The reporting thread as a report's "other" field holds it. */
data class ThreadInfo(
    @SerializedName("name") val name: String,
    @SerializedName("detail") val detail: String
)
