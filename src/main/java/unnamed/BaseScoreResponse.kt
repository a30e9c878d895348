package unnamed

import androidx.annotation.Keep

/** The service's answer with the base score of each study level; code 1000 is success. */
@Keep
data class BaseScoreResponse(
    val code: Int? = null,
    val message: String? = null,
    val levels: List<ScoreLevel>? = null,
)
