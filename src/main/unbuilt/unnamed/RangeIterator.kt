package unnamed

class RangeIterator(val source: ComposeApplier, position: Int) : Iterable<Any?>, Iterator<Any?> {
    // each entry of the table takes 5 ints; the one at offset 4 is the start index
    val start = source.table[position * 5 + 4]
    /**
     * The last entry has no successor, so its range ends at totalSize.
     */
    val end = if (position + 1 < source.count) {
        source.table[(position + 1) * 5 + 4]
    } else {
        source.totalSize
    }
    var index = start
    override fun hasNext() = index < end

    /**
     * Returns itself, so the range can be traversed only once.
     */
    override fun iterator() = this

    override fun next(): Any? {
        // An index outside values yields null instead of throwing, and index still advances.
        val result = if (index in source.values.indices) source.values[index] else null
        index++
        return result
    }
}
