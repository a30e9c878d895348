package unnamed

/** Dates as the day keys of the app's counters ("yyyy-MM-dd", see DeviceUtils.kt). */
object DateFormatter {
    fun format(time: Long): String = formatDate(time)
}
