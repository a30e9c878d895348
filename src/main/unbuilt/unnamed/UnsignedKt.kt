/*
 * Unsigned helpers over signed Int and Long: comparison, conversion to Double, and radix strings.
 */
package unnamed

infix fun Int.compareUnsignedTo(other: Int): Int {
    // Flipping the sign bit maps unsigned order onto signed order: -1 becomes MAX_VALUE, so it
    // compares above 1.
    return (this xor Int.MIN_VALUE).compareTo(other xor Int.MIN_VALUE)
}

infix fun Long.compareUnsignedTo(other: Long): Int {
    return (this xor Long.MIN_VALUE).compareTo(other xor Long.MIN_VALUE)
}

fun unsignedToDouble(value: Long): Double {
    // The top 53 bits and the low 11 bits each convert exactly before recombining, so -1 yields
    // about 1.8e19 instead of -1.0.
    return ((value ushr 11).toDouble() * (1 shl 11).toDouble() + (value and 2047).toDouble())
}

fun toUnsignedString(value: Long, radix: Int): String {
    if (value >= 0) return java.lang.Long.toString(value, radix.checkRadix())
    // Від'ємне значення: ділимо беззнакове число через зсув на 1, потім виправляємо остачу.
    val quot = (value ushr 1) / radix shl 1
    val rem = value - quot * radix
    if (rem >= radix) {
        return java.lang.Long.toString(quot + 1, radix.checkRadix()) + java.lang.Long.toString(
            rem - radix,
            radix.checkRadix()
        )
    } else {
        return java.lang.Long.toString(quot, radix.checkRadix()) + java.lang.Long.toString(
            rem,
            radix.checkRadix()
        )
    }
}
