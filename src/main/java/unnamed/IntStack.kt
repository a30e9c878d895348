/*
 * A growable stack of ints kept in an array that starts at 10 slots. size counts the live entries
 * from index 0 upward, and slots past size keep stale values.
 */
package unnamed

internal class IntStack {
    @JvmField
    var size = 0
    @JvmField
    var data = IntArray(10)

    /**
     * Only the count is reset. Old values stay in the array and are overwritten by later pushes.
     */
    fun clear() {
        size = 0
    }

    /**
     * Scans from the bottom, so for duplicates the lowest index wins. Returns -1 if the value is
     * not found.
     */
    fun indexOf(s: Int): Int {
        val data = this.data
        val min = minOf(data.size, size)
        for (i in 0 until min) {
            if (data[i] == s) {
                return i
            }
        }
        return -1
    }

    fun peek(): Int = data[size - 1]

    fun elementAt(index:Int): Int = data[index]

    fun peekSecond(): Int = data[size - 2]

    fun peekOrDefault(default: Int): Int {
        val index = size - 1
        return if (index >= 0) data[index] else default
    }

    fun pop(): Int = data[--size]

    fun push(value: Int) {
        // When full, grow doubles the capacity (10, then 20, then 40) before the write.
        if (size >= data.size) grow()[size++] = value else data[size++] = value
    }

    private fun grow(): IntArray {
        val newData = data.copyOf(data.size * 2)
        data = newData
        return newData
    }
}
