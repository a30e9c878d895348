/*
 * Lets two keys count as one cache entry when the supplied equivalence says so, even if the keys'
 * own equals would not.
 */
package unnamed

/**
 * Cache key whose [key] is compared through [keyer], together with [options].
 */
internal class KeyedCacheKey(
    val key: Any,
    @JvmField val keyer: ValueEquivalence,
    val options: coil.uc
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is KeyedCacheKey) {
            if (keyer.equals(key, other.key) && options == other.options) {
                return true
            }
        }
        return false
    }

    /**
     * Uses keyer's hash of the key rather than key.hashCode(), so keys the equivalence treats as
     * equal land in the same bucket, provided keyer's hashCode agrees with its equals.
     */
    override fun hashCode(): Int {
        return keyer.hashCode(key) * 31 + options.hashCode()
    }
}
