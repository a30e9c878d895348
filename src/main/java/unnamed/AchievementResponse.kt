package unnamed

import androidx.annotation.Keep

/** The service's list of study achievements (score ranges and their levels). */
@Keep
data class AchievementResponse(
    val code: Int? = null,
    val message: String? = null,
    val list: List<AchievementConfig>? = null,
)
