package unnamed

internal abstract class MultiSourceIterator<K, V, T : Any>(
    source: ArrayView<K, V>,
    val iterators: Array<SourceIterator<K, V, T>>,
) : Iterator<T> {
    private var hasMore = true
    private var index = 0

    init {
        // The root level gets the entry range, which is two slots per entry. The first advance
        // then moves to the first element so hasNext is correct before any next call.
        iterators[0].reset(source.buffer, source.entryCount() * 2)
        index = 0
        advance()
    }

    override fun hasNext() = hasMore

    override fun next(): T {
        // Throw an exception here if there is no next element.
        checkHasNext()

        val result = iterators[index].next()
        advance()
        return result
    }

    fun currentKey(): K {
        // Throw an exception here if there is no next element.
        checkHasNext()

        return iterators[index].currentKey()
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    fun checkHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    fun advance() {
        // Advance the current iterator. If it isn't done we can exit the function.
        if (iterators[index].hasNextKey()) {
            return
        }

        // Find the next iterator by walking backward. The loop will exit at the latest when index == 0
        // as we arrived here and the current iterator is done.
        for (i in index downTo 0) {
            // Try to find an iterator starting at `i`. If that fails try `i - 1`. Earlier levels are
            // more likely to contain the next value.
            var next = findNext(i)

            if (next == -1 && iterators[i].hasNextNode()) {
                // The current inner iterator is completely exhausted.
                // Trigger a computation of the iterator one level up.
                iterators[i].moveToNextNode()
                next = findNext(i)
            }

            if (next != -1) {
                // Save the iterator index and return.
                index = next
                return
            }

            if (i > 0) {
                // Compute iterator one level up.
                iterators[i - 1].moveToNextNode()
            }

            // Prepare next lookup with empty holder.
            iterators[i].reset(ArrayView.EMPTY.buffer, 0)
        }

        // Everything is consumed. Store this to avoid walking the iterators on the next advance.
        hasMore = false
    }

    fun findNext(index: Int): Int {
        if (iterators[index].hasNextKey()) return index

        if (iterators[index].hasNextNode()) {
            val source = iterators[index].currentNode()
            // The deepest level takes the whole buffer instead of the entry range.
            if (index == 6) {
                iterators[index + 1].reset(source.buffer, source.buffer.size)
            } else {
                iterators[index + 1].reset(source.buffer, source.entryCount() * 2)
            }
            return findNext(index + 1)
        }

        return -1
    }
}
