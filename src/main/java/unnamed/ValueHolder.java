/*
 * Holds one value of type T, fixed at construction; null is accepted.
 */
package unnamed;

public class ValueHolder<T> {
    public final T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
