package unnamed

import com.google.gson.annotations.SerializedName

/**
 * SerializedName names link fields to payload keys; msg is read from "message".
 */
data class ScoreLevelBean(
    @field:SerializedName("code") var code: Int = 0,
    @field:SerializedName("message") var msg: String? = null,
    @field:SerializedName("data") var data: List<ScoreLevel>? = null
)
