/*
 * Collects UShort values in a growable buffer that starts with the contents of the given array.
 * build returns a copy trimmed to the number of values actually written.
 */
package unnamed

class ShortArrayBuilder(bufferWithData: UShortArray) : PrimitiveArrayBuilder<UShortArray>() {
    private var buffer: UShortArray = bufferWithData
    override var position: Int = bufferWithData.size
        private set

    init {
        // Makes sure there is room for at least 10 values from the start.
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Growth is the larger of the required size and double the current size, so a size-10
            // buffer that needs 11 grows to 20.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    fun append(c: UShort) {
        ensureCapacity()
        buffer[position++] = c
    }

    override fun build(): UShortArray = buffer.copyOf(position)

}
