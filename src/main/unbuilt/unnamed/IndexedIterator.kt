/*
 * Iterates positions 0 until size through the abstract get and removeAt. remove deletes the
 * element that next last returned and shrinks size to match.
 */
package unnamed

import java.util.NoSuchElementException

abstract class IndexedIterator<T> internal constructor(var size: Int) :
    MutableIterator<T?>
{
    var index: Int = 0

    override fun hasNext(): Boolean
    {
        return index < size
    }

    private var canRemove = false

    override fun next(): T?
    {
        if (!hasNext())
        {
            throw NoSuchElementException()
        }
        val next = get(index)
        index++
        canRemove = true
        return next
    }

    override fun remove()
    {
        if (!canRemove)
        {
            throwIllegalStateException("Call next() before removing an element.")
        }

        // index steps back first, so removeAt gets the element just returned and the next call to
        // next reads that same slot again.
        removeAt(--index)
        size--
        canRemove = false
    }

    abstract operator fun get(index: Int): T?

    abstract fun removeAt(index: Int)
}
