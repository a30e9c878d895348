package unnamed;

/**
 * Represents a left and right bound.
 *
 * @param <T> the type of comparable object contained between the bounds.
 */
public interface MinMaxBounds<T extends Comparable<? super T>> {

  /**
   * Tells whether any value lies between the bounds.
   */
  boolean isEmpty();

  /**
   * Both bounds share type T, so they can be compared.
   */
  T getMin();
  T getMax();

}
