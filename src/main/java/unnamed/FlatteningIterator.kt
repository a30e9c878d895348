/*
 * Walks a tree depth-first in pre-order. Each returned element may yield a child iterator, which
 * is pushed above the current one and read until it runs out.
 */
package unnamed

public class FlatteningIterator<out T : Any>(
    private var current: Iterator<T>,
    private val transform: (T) -> Iterator<T>?,
) : Iterator<T> {
    private val stack: MutableList<Iterator<T>> = ArrayList()

    override fun hasNext(): Boolean = current.hasNext()

    override fun next(): T {
        val next = current.next()
        advance(next)
        return next
    }

    private fun advance(t: T) {
        val transformed = transform(t)
        if (transformed != null && transformed.hasNext()) {
            stack.add(current)
            current = transformed
        } else {
            // Finished iterators are popped here so that hasNext, which looks only at current,
            // sees the next pending parent.
            while (!current.hasNext() && stack.isNotEmpty()) {
                current = stack.last()
                stack.removeLast()
            }
        }
    }
}
