/*
 * Wraps an Int as a direction, where Forward is 1 and Backward is -1.
 */
package unnamed

@JvmInline
internal value class Direction(val value: Int) {
    companion object {
        val Forward: Direction = Direction(1)
        val Backward: Direction = Direction(-1)
    }
}
