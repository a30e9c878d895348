/*
 * Walks a trie of 32-slot arrays as a read-only list iterator, keeping in path the node at each
 * level from the root down to the current leaf. A step changes the leaf slot, and the path is
 * rebuilt only from the lowest level whose slot rolled over; resetWith reuses the instance for
 * another trie.
 */
package unnamed

import java.util.NoSuchElementException

internal class TrieIterator<out E : Any>(
    // contract: path.last is an array that is being iterated
    root: Array<Any?>,
    index: Int,
    size: Int,
    // contract: height = path.length
    private var height: Int
) : ReadOnlyListIterator<E>(index, size) {

    private var path = arrayOfNulls<Any>(height)

    internal var atEnd = false

    init {
        path[0] = root
        // At index == size there is no element to point at, so the path is built for index - 1 and
        // previous() returns that element without moving the path.
        val rootShift = if (index == size) 1 else 0 // there is an additional step to expose an element
        atEnd = rootShift == 1
        fillPath(index - rootShift, 1)
    }

    override fun next(): E {
        if (!hasNext())
            throw NoSuchElementException()

        val result = currentElement()
        index += 1
        if (index == size) { // move -> atEnd
            atEnd = true
            return result
        }
        shiftPath(0)

        return result
    }

    override fun previous(): E {
        if (!hasPrevious())
            throw NoSuchElementException()

        index -= 1
        if (atEnd) {
            atEnd = false
            return currentElement()
        }
        shiftPath(31)
        return currentElement()
    }

    /**
     * Slot within the 32-element leaf; e.g. index 37 gives 5.
     */
    private fun currentIndex() = index and 0x1f

    private fun currentElement(): E {
        val localIndex = currentIndex()
        @Suppress("UNCHECKED_CAST")
        return (path[height - 1] as Array<E>)[localIndex]
    }

    private fun fillPath(index: Int, from: Int) {
        // Each level uses 5 bits of the index, so the shift starts at (height - from) * 5 and is 5
        // when the leaf is chosen.
        var currentShift = (height - from) * 5
        for (level in from until height) {
            val node = path[level - 1] as Array<Any?>
            val newNode = node[TrieIndexing.indexAt(index, currentShift)]
            path[level] = newNode
            currentShift -= 5
        }
    }

    private fun shiftPath(shift: Int) {
        var currentShift = 0
        // E.g. if only the leaf slot rolled over, the loop stops at currentShift 5, diffLevel is
        // height - 2 and only the leaf is refetched.
        while (TrieIndexing.indexAt(index, currentShift) == shift)
            currentShift += 5
        if (currentShift > 0) {
            val diffLevel = height - 1 - currentShift / 5
            fillPath(index, diffLevel + 1)
        }
    }

    // Resets the iterator to a new root, index, size and height
    internal fun resetWith(root: Array<Any?>, index: Int, size: Int, height: Int) {
        this.index = index
        this.size = size
        this.height = height
        // if height have increased we must replace path with a longer one
        if (path.size < height) path = arrayOfNulls(height)
        path[0] = root
        val rootShift = if (index == size) 1 else 0
        atEnd = rootShift == 1
        fillPath(index - rootShift, 1)
    }
}
