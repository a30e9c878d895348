package unnamed

import java.util.Locale

/** File sizes for display in a fixed unit, e.g. 1572864 bytes as "1.50MB". */
object FileSizeFormatter {
    fun format(bytes: Long, unit: String = "MB"): String {
        val divisor = when (unit.uppercase(Locale.ROOT)) {
            "KB" -> 1024.0
            "GB" -> 1024.0 * 1024 * 1024
            "B" -> 1.0
            else -> 1024.0 * 1024
        }
        return String.format(Locale.ROOT, "%.2f%s", bytes / divisor, unit)
    }
}
