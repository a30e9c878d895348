/*
 * Stores a Byte and treats it as unsigned by masking with 0xff, so byte -1 compares and prints as
 * 255.
 */
package unnamed

@JvmInline
public value class UByte(private val value: Byte) : Comparable<UByte> {
    override fun compareTo(other: UByte): Int = (value.toInt() and 0xff).compareTo(other.value.toInt() and 0xff)

    // printed as unsigned value
    override fun toString(): String = (value.toInt() and 0xff).toString()

    public companion object
}
