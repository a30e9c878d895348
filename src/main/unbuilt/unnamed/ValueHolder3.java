/*
 * Holds one value that ObjectChecks requires to be non-null at construction; valueFor ignores its
 * argument and returns null.
 */
package unnamed;

/**
 * 仅持有对象
 * @param <T> T extends Object
 */
public final class ValueHolder3<T> implements ObjectSource<T> {
    public final T value;

    public ValueHolder3(T object) {
        value = ObjectChecks.requireNonNullObject(object, "object");
    }

    @Override
    public T value() {
        return value;
    }

    @Override
    public T valueFor(Object obj) {
        return null;
    }
}
