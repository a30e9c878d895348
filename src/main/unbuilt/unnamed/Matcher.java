/*
 * Condition subtype adding a matches test on one item.
 */
package unnamed;

public interface Matcher<T> extends Condition<T> {
    boolean matches(T item);
}
