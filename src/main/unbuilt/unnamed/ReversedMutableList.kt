/*
 * Reversal is done by translating indices through IndexMapper for element access and by driving
 * the delegate's list iterator backwards. The list therefore holds no elements of its own, and its
 * size is always the delegate's size.
 */
package unnamed

// Mutable view of [delegate] in reverse order; changes are written through to the delegate.
internal class ReversedMutableList<T>(val delegate: MutableList<T>) : BaseMutableList<T>() {
    override fun add(index: Int, element: T) {
        delegate.add(IndexMapper.toDelegateInsertIndex(this, index), element)
    }

    override fun clear() {
        delegate.clear()
    }

    override fun get(index: Int): T = delegate[IndexMapper.toDelegateIndex(this, index)]

    override fun getSize(): Int = delegate.size

    override fun iterator(): MutableIterator<T> = listIterator()

    override fun listIterator(): MutableListIterator<T> = listIterator(0)

    override fun listIterator(index: Int): MutableListIterator<T> {
        return object : MutableListIterator<T> {

            /**
             * The reversed cursor position is converted to a delegate insert position, so next
             * here maps to previous there.
             */
            private val delegateIterator = delegate.listIterator(IndexMapper.toDelegateInsertIndex(this@ReversedMutableList, index))

            override fun add(element: T) {
                delegateIterator.add(element)
                // Stepping back over the inserted element keeps it out of the next call to next
                // and makes previous return it, as ListIterator.add requires.
                delegateIterator.previous()
            }

            override fun hasNext(): Boolean = delegateIterator.hasPrevious()

            override fun hasPrevious(): Boolean = delegateIterator.hasNext()

            override fun next(): T = delegateIterator.previous()

            /**
             * Indices are swapped as well as directions, so nextIndex comes from the delegate's
             * previousIndex.
             */
            override fun nextIndex(): Int = IndexMapper.toReversedIndex(this@ReversedMutableList, delegateIterator.previousIndex())

            override fun previous(): T = delegateIterator.next()

            override fun previousIndex(): Int = IndexMapper.toReversedIndex(this@ReversedMutableList, delegateIterator.nextIndex())

            override fun remove() {
                delegateIterator.remove()
            }

            override fun set(element: T) {
                delegateIterator.set(element)
            }
        }
    }

    override fun removeAt(index: Int): T = delegate.removeAt(IndexMapper.toDelegateIndex(this, index))

    override fun set(index: Int, element: T): T = delegate.set(IndexMapper.toDelegateIndex(this, index), element)
}
