/*
 * Schedules spaced repetition with the SM-2 formula. computeSchedule turns repetitions, ease
 * factor, interval and a 0–5 grade into new values and a next review time. The two apply functions
 * write those values onto a word or a record in place and return that same object.
 */
package unnamed

import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import kotlin.math.roundToLong

object SrsScheduler {

    fun computeSchedule(
        repetitions: Int?,
        easeFactor: Float?,
        interval: Long?,
        quality: Int   // 0~5
    ): ScheduleResult {
        // Null fields count as a new card: 0 repetitions, ease 2.5, interval 0 days.
        val repetitions = (repetitions ?: 0)
        val easeFactor = (easeFactor ?: 2.5f)
        val interval = (interval ?: 0L)
        // A grade under 3 restarts the streak, and the interval below drops to one day.
        val newRepetition = if (quality >= 3) repetitions + 1 else 0

        val deltaQuality = (5 - quality).toDouble()
        // With d = 5 - quality, ease changes by 0.1 - d(0.08 + 0.02d): grade 5 adds 0.1, 4 adds 0,
        // 3 subtracts 0.14, 0 subtracts 0.8; the grade's range isn't checked.
        val newEaseFactor =
            (easeFactor + (0.1 - deltaQuality * (0.08 + deltaQuality * 0.02))).toFloat()
        val newEase = if (newEaseFactor < 1.3f) 1.3f else newEaseFactor

        // Intervals are in days and scale by the new ease; e.g. a third success with interval 6
        // and ease 2.5 gives 15.
        val newInterval = when {
            quality < 3 -> 1L
            newRepetition == 1 -> 1L
            newRepetition == 2 -> 6L
            else -> (interval * newEase).roundToLong()
        }

        val nextReviewDate = System.currentTimeMillis() + newInterval * 24L * 60L * 60L * 1000L

        return ScheduleResult(
            repetitions = newRepetition,
            easeFactor = newEase,
            interval = newInterval,
            nextReviewDate = nextReviewDate
        )
    }

    fun applySchedule(word: LockScreenLearnWord, quality: Int): LockScreenLearnWord {
        val schedule = computeSchedule(
            repetitions = word.repetitions,
            easeFactor = word.easeFactor,
            interval = word.interval,
            quality = quality
        )
        word.repetitions = schedule.repetitions
        word.easeFactor = schedule.easeFactor
        word.interval = schedule.interval
        word.nextReviewDate = schedule.nextReviewDate
        return word
    }

    fun applyScheduleToRecord(word: LockScreenDataTable, quality: Int): LockScreenDataTable {
        val schedule = computeSchedule(
            repetitions = word.repetitions,
            easeFactor = word.easeFactor,
            interval = word.interval,
            quality = quality
        )
        word.repetitions = schedule.repetitions
        word.easeFactor = schedule.easeFactor
        word.interval = schedule.interval
        word.nextReviewDate = schedule.nextReviewDate
        return word
    }

}
