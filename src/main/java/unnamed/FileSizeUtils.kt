package unnamed

/** File size thresholds in bytes. */
object FileSizeUtils {
    fun megabytes(count: Int): Long = count * 1024L * 1024L
    fun kilobytes(count: Int): Long = count * 1024L
}
