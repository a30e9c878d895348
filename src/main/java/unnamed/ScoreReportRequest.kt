package unnamed

import androidx.annotation.Keep

/** A plan's study score as reported to the rank service, with who reports it. */
@Keep
data class ScoreReportRequest(
    val displayName: String?,
    val avatar: String?,
    val uid: String?,
    val deviceId: String?,
    val score: Int,
    val planId: String,
)
