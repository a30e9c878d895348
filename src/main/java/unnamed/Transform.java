/*
 * Single-method mapping from a value of type T to a value of type U.
 */
package unnamed;

public interface Transform<T, U> {
    U apply(T value);
}
