/*
 * Stores an integer x and y pair in one Long and unpacks, rebuilds, adds and subtracts them
 * component by component.
 */
package unnamed

// x is packed into the high 32 bits, y into the low 32 bits.
@kotlin.jvm.JvmInline
public value class IntOffset(public val packedValue: Long) {
    public val x: Int
        get() = (packedValue shr 32).toInt()

    /**
     * Masking and then toInt restores a negative y: low bits 0xFFFFFFFF give -1.
     */
    public val y: Int
        get() = (packedValue and 0xffffffffL).toInt()

    /**
     * y is masked before the OR because a negative y widened to Long has ones in its high 32 bits,
     * which would overwrite x.
     */
    public fun copy(x: Int = this.x, y: Int = this.y): IntOffset =
        IntOffset((x.toLong() shl 32) or (y.toLong() and 0xffffffffL))

    /**
     * Each component is computed as an Int, so overflow wraps inside that component and never
     * carries into the other.
     */
    public operator fun minus(other: IntOffset): IntOffset =
        IntOffset(((x - other.x).toLong() shl 32) or ((y - other.y).toLong() and 0xffffffffL))

    public operator fun plus(other: IntOffset): IntOffset =
        IntOffset(((x + other.x).toLong() shl 32) or ((y + other.y).toLong() and 0xffffffffL))

    override fun toString(): String {
        return "($x, $y)"
    }

    public companion object {
        public val Zero: IntOffset = IntOffset(0L)

        public val MaxValue: IntOffset = IntOffset(9223372034707292159L)
    }
}
