/*
 * Base for iterables built by joining others: concat and concatAll pass each input to
 * Checks.checkNotNull and return a ConcatenatedIterable over them. optionalIterable is always
 * absent, so resolveIterable returns this and toString formats the chained elements.
 */
package unnamed;

import com.google.common.base.Optional;

public abstract class ChainedIterable<E> implements Iterable<E> {

  public final Optional<Iterable<E>> optionalIterable = Optional.absent();

  public static <T> ChainedIterable<T> concat(Iterable<? extends T> first, Iterable<? extends T> second) {
    return concatAll(first, second);
  }

  public static <T> ChainedIterable<T> concatAll(Iterable<? extends T>... iterables) {
    for (Iterable<? extends T> iterable : iterables)
      Checks.checkNotNull(iterable);
    return new ConcatenatedIterable(iterables);
  }

  @Override
  public String toString() {
    return IterableFormatter.format(resolveIterable());
  }

  public final Iterable<E> resolveIterable() {
    return this.optionalIterable.or(this);
  }

}
