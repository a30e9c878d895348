/*
 * Wraps a Float as a comparable unit value that orders by its float, prints as "<value>.dp", and
 * uses NaN to mean unspecified.
 */
package unnamed

@JvmInline
internal value class Dp (val value:Float):Comparable<Dp>{

    override fun compareTo(other: Dp): Int = value.compareTo(other.value)

    override fun toString(): String {
        if (value.isNaN()) return "Dp.Unspecified"
        return "$value.dp"
    }

    companion object {
       internal val Zero = Dp(0f)

       internal val Infinity = Dp(Float.POSITIVE_INFINITY)

        // NaN marks an unspecified value
       internal val Unspecified = Dp(Float.NaN)

    }
}
