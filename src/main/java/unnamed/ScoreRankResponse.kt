package unnamed

import androidx.annotation.Keep

/** The rank service's answer; code 1000 is success and data holds the rank. */
@Keep
data class ScoreRankResponse(
    val code: Int? = null,
    val message: String? = null,
    val data: ScoreRankBean? = null,
)
