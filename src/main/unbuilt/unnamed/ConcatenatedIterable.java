/*
 * Each iterator() call builds a fresh ConcatIterator over the stored array and flattens it with
 * Guava's Iterators.concat, yielding every element in array order.
 */
package unnamed;

import com.google.common.collect.Iterators;

import java.util.Iterator;

public class ConcatenatedIterable<E> extends ChainedIterable<E> {
    public final Iterable<E>[] iterables;

    public ConcatenatedIterable(Iterable<E>[] iterables) {
        this.iterables = iterables;
    }

    @Override public Iterator<E> iterator() {
        return Iterators.concat(new ConcatIterator<>(this, iterables.length, iterables));
    }
}
