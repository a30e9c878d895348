package unnamed

import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Time conversions for delays and per-day checks. */
object TimeUtils {
    /** [seconds] in milliseconds. */
    @JvmStatic
    fun toMillis(seconds: Long): Long = TimeUnit.SECONDS.toMillis(seconds)

    @JvmStatic
    fun secondsToMillis(seconds: Long): Long = toMillis(seconds)

    /** The local calendar day of [timeMillis], as year * 1000 + day of year. */
    @JvmStatic
    fun toDayIndex(timeMillis: Long): Int {
        val calendar = Calendar.getInstance().apply { timeInMillis = timeMillis }
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
    }
}
