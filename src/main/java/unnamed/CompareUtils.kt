package unnamed

/** Null-safe ordering of comparable values (null first), as kotlin.comparisons gives it. */
object CompareUtils {
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
}
