/*
 * Supplies per-position iterators over an array of iterables; IndexedIterator receives the count,
 * and iteratorAt creates the index-th iterable's iterator each time it is called.
 */
package unnamed;

import java.util.Iterator;

public class ConcatIterator<E> extends IndexedIterator<Iterator<E>> {
    public final Iterable<E>[] iterables;
    public final ConcatenatedIterable outer;

    public ConcatIterator(ConcatenatedIterable outer, int size, Iterable<E>[] iterables) {
        super(size);
        this.iterables = iterables;
        this.outer = outer;
    }

    @Override
    public Iterator<E> iteratorAt(int index) {
        return iterables[index].iterator();
    }
}
