package unnamed

/**
 * One learning achievement level: its description and name, the score range "min-max" it covers,
 * and its level number (0-5).
 */
data class AchievementConfig(
    val levelDesc: String?,
    val levelName: String?,
    val scoreRange: String?,
    val level: Int
) {
    val minScore: Int
        get() = scoreRange?.substringBefore('-')?.trim()?.toIntOrNull() ?: 0

    val maxScore: Int
        get() = scoreRange?.substringAfter('-', "")?.trim()?.toIntOrNull() ?: Int.MAX_VALUE
}
