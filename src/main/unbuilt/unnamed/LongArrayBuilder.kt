/*
 * Collects ULong values in a growable buffer seeded with the given array's contents. build returns
 * a copy trimmed to the stored count.
 */
package unnamed

@OptIn(ExperimentalUnsignedTypes::class)
internal class LongArrayBuilder(
    bufferWithData: ULongArray
) : PrimitiveListBuilder() {

    private var buffer: ULongArray = bufferWithData

    override var size: Int = bufferWithData.size
        private set

    init {
        // Makes room for at least 10 elements from the start.
        ensureCapacity(10)
    }

    override fun build(): Any {
        return toLongArray()
    }

    override fun ensureCapacity(index: Int) {
        if (buffer.size < index) {
            // Grows to the larger of the request and double the size, so a 10-slot buffer asked
            // for 11 becomes 20.
            buffer = buffer.copyOf(newSize = index.coerceAtLeast(buffer.size * 2))
        }
    }

    /**
     * Add [element] to the end of the list
     */
    fun add(element: ULong) {
        ensureCapacity()
        buffer[size++] = element
    }

    /**
     * Convert [buffer] to [ULongArray]
     */
    fun toLongArray(): ULongArray {
        // Copies only the first size elements, dropping spare slots.
        return buffer.copyOf(size)
    }
}
