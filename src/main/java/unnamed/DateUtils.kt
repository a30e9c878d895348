package unnamed

import java.util.Calendar

/** Day arithmetic on epoch milliseconds in the device's time zone. */
object DateUtils {
    /** The first millisecond of the day [millis] falls on. */
    fun startOfDay(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
