package unnamed

/**
 * Checks a store write before it happens: the names and each given list of values (plain strings,
 * persist strings, byte arrays) are passed together. Throws IllegalStateException with the error
 * code (see ErrorTranslator) when they don't fit.
 */
interface UsageDelegate {
    fun ua(
        names: Array<String>,
        values: Array<String>? = null,
        persistValues: Array<String>? = null,
        byteValues: Array<ByteArray>? = null
    )
}
