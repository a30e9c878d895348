package unnamed

/**
 * Base for read-only list iterators that track a position within a fixed size.
 */
internal abstract class ReadOnlyListIterator2<E>(var index: Int, var size: Int) : ListIterator<E> {

    override fun hasNext(): Boolean {
        return index < size
    }

    override fun hasPrevious(): Boolean {
        return index > 0
    }

    override fun nextIndex(): Int {
        return index
    }

    override fun previousIndex(): Int {
        return index - 1
    }

    /**
     * Call this before reading at index. Past the end it throws NoSuchElementException, as
     * ListIterator requires.
     */
    fun ensureHasNext() = if (!hasNext()) throw NoSuchElementException() else Unit

    fun ensureHasPrevious() = if (!hasPrevious()) throw NoSuchElementException() else Unit
}
