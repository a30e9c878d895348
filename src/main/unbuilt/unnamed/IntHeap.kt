/*
 * A max-heap of ints kept in IntHeapStorage as an implicit binary tree: push sifts a value up,
 * peek reads the root, and removeAllMax pops every copy of the largest value, sifting down after
 * each pop.
 */
package unnamed

import kotlin.jvm.JvmInline

/**
 * A heap that provides quick access to the largest integer.
 */
@JvmInline
internal value class IntHeap(val storage: IntHeapStorage = IntHeapStorage()) {

    /**
     * The duplicate check sees only the root and the last slot, so copies elsewhere can still be
     * added; removeAllMax drops them together once they reach the top.
     */
    fun push(value: Int) {
        // Skip a value already at the top or at the end of the heap
        if (storage.isNotEmpty() && (storage[0] == value || storage[storage.size - 1] == value)) {
            return
        }
        val storage = storage
        var elementIndex = storage.size
        storage.add(value)
        while (elementIndex > 0) {
            // Parent of i is (i - 1) / 2, e.g. index 5 has parent 2; smaller parents move down
            // until the value fits.
            val parentIndex = (elementIndex-1) ushr 1
            val parentValue = storage[parentIndex]
            if (value <= parentValue) break
            storage[elementIndex] = parentValue
            elementIndex = parentIndex
        }
        storage[elementIndex] = value
    }

    fun peek(): Int {
        return storage.first()
    }

    fun isNotEmpty() = storage.isNotEmpty()

    fun removeAllMax(): Int {
        val storage = storage
        val max = storage[0]
        // Each pass moves the last value to the root, shrinks by one and sifts down, repeating
        // while the root still equals max.
        while (storage.isNotEmpty() && storage[0] == max) {
            storage[0] = storage.last()
            storage.truncate(storage.size-1)
            downHeap(storage.size)
        }
        return max
    }

    private fun downHeap(size: Int) {
        val storage = storage
        var elementIndex = 0
        // Only indices below size / 2 have children.
        var subtreeIndex = size ushr 1
        while (elementIndex < subtreeIndex) {
            var childValue = storage[elementIndex]
            var childIndex = (elementIndex+1) * 2 - 1
            val rightChildIndex = childIndex + 1
            var rightChildValue = storage[childIndex]
            // Picks the larger child; rightChildValue then holds that child's value, whichever
            // side it is on.
            if (rightChildIndex < size && (storage[rightChildIndex] > rightChildValue)) {
                childIndex = rightChildIndex
                rightChildValue = storage[childIndex]
            }
            if (childValue >= rightChildValue) break
            storage[elementIndex] = rightChildValue
            storage[childIndex] = childValue
            elementIndex = childIndex
        }
    }
}
