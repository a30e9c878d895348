/*
 * Decides whether an iterable is declared sorted by a given comparator, by comparing against the
 * comparator a SortedSet or SortedIterable carries rather than inspecting elements.
 */
package unnamed;

import com.google.common.collect.Ordering;

import java.util.Comparator;
import java.util.SortedSet;

public final class ComparatorUtils {

    public static <E> Comparator<? super E> comparatorOrNatural(
            SortedSet<E> sortedSet) {
        Comparator<? super E> result = sortedSet.comparator();
        if (result == null) {
            // A null comparator means natural ordering, so Ordering.natural() stands in and can
            // equal a natural-order request.
            result = (Comparator<? super E>) Ordering.natural();
        }
        return result;
    }

    public static boolean isInOrder(Comparator<?> comparator,
                                    Iterable<?> iterable) {
        com.google.common.base.Preconditions.checkNotNull(comparator);
        com.google.common.base.Preconditions.checkNotNull(iterable);
        Comparator<?> iterableComparator;
        if (iterable instanceof SortedSet<?>) {
            iterableComparator = comparatorOrNatural((SortedSet<?>) iterable);
        } else if (iterable instanceof SortedIterable<?>) {
            iterableComparator = ((SortedIterable<?>) iterable).comparator();
        } else {
            // Any other iterable gives false even if its elements happen to be in order.
            return false;
        }
        return comparator.equals(iterableComparator);
    }
}
