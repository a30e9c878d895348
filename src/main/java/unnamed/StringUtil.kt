package unnamed

object StringUtil {
    /** [value] unless it is null or empty, else [default]. */
    fun orDefault(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value
}
