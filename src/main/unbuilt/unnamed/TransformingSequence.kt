/*
 * Lazily maps a TextSequence: each next pulls one source element and applies the transformer
 * during iteration.
 */
package unnamed

internal class TransformingSequence<T, R> constructor(
    private val sequence: TextSequence<T>,
    private val transformer: (T) -> R
) : TextSequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun hasNext() = iterator.hasNext()
        override fun next(): R = transformer(iterator.next())
    }
}
