/*
 * Inline Int wrapper with two named values: FIRST is 0, SECOND is 1.
 */
package unnamed

@JvmInline
value class Mode2(val value: Int) {
    companion object {
        val FIRST = Mode2(0)
        val SECOND = Mode2(1)
    }
}
