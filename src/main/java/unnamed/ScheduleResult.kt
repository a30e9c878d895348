package unnamed

/** The next review step that [SrsScheduler.computeSchedule] works out for one word. */
data class ScheduleResult(
    val repetitions: Int,
    val easeFactor: Float,
    val interval: Long,
    val nextReviewDate: Long,
)
