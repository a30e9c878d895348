/*
 * Keeps distinct Long values in insertion order in a growable array, and every lookup is a linear
 * scan. add appends only values not yet present, removals shift later elements left, and setValue
 * can grow storage and extend size.
 */
package unnamed

import kotlin.math.max

internal class LongSet() {
    var size = 0
    var values = LongArray(2)

    fun add(value: Long): Boolean {
        val notFound = !contains(value)
        if (notFound) {
            setValue(size, value)
        }
        return notFound
    }

    /**
     * Only size is reset; old values stay in the array until later writes overwrite them.
     */
    fun clear() {
        size = 0
    }

    fun contains(value: Long): Boolean {
        for (i in 0 until size) if (values[i] == value) return true
        return false
    }

    fun getValue(index: Int): Long {
        return LongId.of(values[index])
    }

    fun isEmpty(): Boolean {
        return size == 0
    }

    fun remove(value: Long): Boolean {
        for (i in 0 until size) {
            if (value == values[i]) {
                // Shift every subsequent element over by 1 length
                for (j in i until size - 1) {
                    values[j] = values[j + 1]
                }
                size--
                return true
            }
        }
        return false
    }

    fun removeAt(index: Int): Boolean {

        if (index < size) {
            // Shift every subsequent element over by 1 length
            for (i in index until size - 1) {
                values[i] = values[i + 1]
            }
            size--
            return true
        }
        return false
    }

    private fun grow(minSize: Int): LongArray {
        // Capacity at least doubles, for example from 2 to 4, or goes straight to minSize when
        // that is larger.
        val newArray = values.copyOf(max(minSize, values.size * 2))
        values = newArray
        return newArray
    }

    fun setValue(index: Int, value: Long) {
        val currentArray = if (index >= values.size) grow(index + 1) else values
        currentArray[index] = value
        // Writing past size extends size to index + 1, so any skipped slots keep whatever the
        // array already held.
        if (index >= size) size = index + 1
    }
}
