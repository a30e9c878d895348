package unnamed

import androidx.annotation.Keep

/** The base score of one study level, as the level list is fetched and kept as JSON. */
@Keep
data class ScoreLevel(
    val key: String = "",
    val score: Int = 0,
)
