package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The service's answer with the base score of each study level (under "data", as in ScoreLevelBean); code 1000 is success. */
@Keep
data class BaseScoreResponse(
    val code: Int? = null,
    val message: String? = null,
    @SerializedName("data") val levels: List<ScoreLevel>? = null,
)
