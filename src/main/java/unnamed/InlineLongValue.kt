/*
 * Wraps a Long as a value class, with shared constants for zero through three.
 */
package unnamed

@JvmInline
internal value class InlineLongValue(val value: Long) {
    companion object {
        val Zero = InlineLongValue(0L)
        val One = InlineLongValue(1L)
        val Two = InlineLongValue(2L)
        val Three = InlineLongValue(3L)
    }
}
