/*
 * Lazily flattens a sequence: each source element is passed through transformer, the result is
 * turned into an inner iterator, and the inner iterators' elements are yielded in order. hasNext
 * and next both call advance, which skips empty inner iterators and records in state whether an
 * element is ready.
 */
package unnamed

class FlatMapSequence<T, R, E>(private val sequence: Sequence<T>, private val transformer: (T) -> R, private val iterator: (R) -> Iterator<E>) : Sequence<E> {
    override fun iterator(): Iterator<E> = object : Iterator<E> {
        val sequenceIterator = sequence.iterator()

        // 0 - not yet known whether a next element exists,
        // 1 - has iterator that has a value ready,
        // 2 - nothing more to iterate
        var state = 0

        var current: Iterator<E>? = null

        override fun next(): E {
            when (state) {
                2 -> throw NoSuchElementException()
                0 -> if (!advance()) throw NoSuchElementException()
            }

            // Reset to 0 because the current inner iterator may now be exhausted, so the next call
            // rechecks it through advance.
            state = 0
            return current!!.next()
        }

        override fun hasNext(): Boolean {
            return when (state) {
                1 -> true
                2 -> false
                else -> advance()
            }
        }

        // The current inner iterator is drained first. Only once it is empty are further source
        // elements pulled. A source element whose inner iterator is empty is consumed without
        // yielding anything.
        private fun advance(): Boolean {
            if (current?.hasNext() == true) {
                state = 1
                return true
            }

            while (sequenceIterator.hasNext()) {
                val item = sequenceIterator.next()
                val iterator = iterator(transformer(item))
                if (iterator.hasNext()) {
                    current = iterator
                    state = 1
                    return true
                }
            }


            state = 2
            current = null
            return false
        }
    }
}
