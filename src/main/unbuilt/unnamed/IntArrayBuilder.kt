/*
 * A growable int buffer that starts full with the given array and returns a trimmed copy from
 * build.
 */
package unnamed

internal class IntArrayBuilder(bufferWithData: IntArray): PrimitiveListBuilder() {

    internal var data = bufferWithData

    override var position: Int = bufferWithData.size

    init {
        ensureCapacity(MIN_CAPACITY)
    }

    override fun ensureCapacity(dstCapacity: Int) {
        if (data.size < dstCapacity)
            // Growth at least doubles the array. For example, ensureCapacity(10) on a size-3 array
            // copies it to max(10, 6) = 10 slots.
            data = data.copyOf(dstCapacity.coerceAtLeast(data.size * 2))
    }

    fun append(element: Int) {
        ensureCapacity()
        data[position++] = element
    }


    fun toIntArray(): IntArray = data.copyOf(position)

    override fun build(): Any = toIntArray()

    companion object {
        private const val MIN_CAPACITY = 10
    }
}
