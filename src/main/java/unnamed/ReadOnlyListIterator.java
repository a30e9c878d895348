/*
 * Base for list iterators that cannot change their list: add and set throw
 * UnsupportedOperationException and are final, and Guava's UnmodifiableIterator supplies a remove
 * that also throws.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator<E> extends com.google.common.collect.UnmodifiableIterator<E> implements ListIterator<E> {

    @Override
    @Deprecated
    public final void add(E o) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(E o) {
        throw new UnsupportedOperationException();
    }

}
