package unnamed

internal fun throwInvalidNumber(input: String): Nothing {
    throw NumberFormatException("Invalid number format: '$input'")
}

public inline fun String.toIntOrNull(): Int? = toIntOrNull(10)

/**
 * Returns null instead of throwing for empty text, a lone sign, a char that is no digit in radix,
 * or overflow.
 */
public fun String.toIntOrNull(radix: Int): Int? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    var index = 0
    var start = 0
    val firstChar = this[0]
    // Digits accumulate as a negative number because Int.MIN_VALUE has no positive counterpart:
    // "-2147483648" fits, while positive input is bounded by -Int.MAX_VALUE.
    var overLimit = -Int.Companion.MAX_VALUE
    // '+' and '-' both sort below '0', so this catches a sign before any digit check.
    if (firstChar < '0') { // Possible leading "+" or "-"
        if (length == 1) return null
        when (firstChar) {
            '-' -> {
                overLimit = Int.Companion.MIN_VALUE
                index = 1
                start++
            }

            '+' -> start++
            else -> return null
        }
    }
    // Starts with the bound for radix 36; the exact bound is computed only when needed
    var overRadixLimit = -59652323

    /* We'll accumulate the result into this variable,
       but the sign will be taken into account at the very end. */
    var result = 0

    while (start < length) {
        val digit = digitOf(this[start], radix)
        if (digit < 0) return null
        // The first time result passes the coarse bound, the exact bound overLimit / radix
        // replaces it; passing it again means the next multiply would overflow. For radix 10 and
        // positive input the exact bound is -214748364.
        if (result < overRadixLimit) {
            if (overRadixLimit != -59652323) return null
            overRadixLimit = overLimit / radix
            if (result < overRadixLimit) return null
        }
        result *= radix

        // Checked before subtracting so result - digit cannot wrap below overLimit.
        if (result < overLimit + digit) return null
        result -= digit
        start++
    }

    // index is 1 only after a leading '-', where result already holds the negative value.
    return when (index) {
        0 -> -result
        else -> result // was negative
    }
}

public inline fun String.toLongOrNull(): Long? = toLongOrNull(10)

public fun String.toLongOrNull(radix: Int): Long? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    var index = 0
    var start = 0
    val firstChar = this[0]
    var overLimit = -Long.Companion.MAX_VALUE
    if (firstChar < '0') { // Possible leading "+" or "-"
        if (length == 1) return null
        when (firstChar) {
            '-' -> {
                overLimit = Long.Companion.MIN_VALUE
                index = 1
                start++
            }

            '+' -> start++
            else -> return null
        }
    }
    // Starts with the bound for radix 36; the exact bound is computed only when needed
    var overRadixLimit = -256204778801521550L

    /* We'll accumulate the result into this variable,
       but the sign will be taken into account at the very end. */
    var result = 0L

    while (start < length) {
        val digit = digitOf(this[start], radix)
        if (digit < 0) return null
        if (result < overRadixLimit) {
            if (overRadixLimit != -256204778801521550L) return null
            overRadixLimit = overLimit / radix
            if (result < overRadixLimit) return null
        }
        result *= radix

        if (result < overLimit + digit) return null
        result -= digit
        start++
    }
    return when (index) {
        0 -> -result
        else -> result // was negative
    }
}
