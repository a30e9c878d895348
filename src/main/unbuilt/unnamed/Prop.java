/*
 * A typed key identified only by its name, used to read and write values in a PropStore. Equality
 * and hash code depend on the name alone, so two Prop instances with the same name address the
 * same entry. The accessors delegate to the store with an unchecked cast to T.
 */
package unnamed;

@SuppressWarnings("unchecked, unused")
public class Prop<T> {
    public final String name;

    public Prop(String name) {
        this.name = name;
    }

    public static <T> Prop<T> of(String name) {
        return new Prop<>(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Prop<?> prop = (Prop<?>) o;
        return name.equals(prop.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "Prop{name='" + name + "\'}";
    }

    /**
     * The cast is unchecked, so a stored value of another type fails only where the caller uses it
     * as T.
     */
    public T get(PropStore store) {
        return (T) store.get(this);
    }

    public T getOrDefault(PropStore store, T defaultValue) {
        return (T) store.getOrDefault(this, defaultValue);
    }

    /**
     * Throws NullPointerException carrying the key name both when the store has no value and when
     * the stored value is null.
     */
    public T require(PropStore store) {
        T value = get(store);
        if (value == null) {
            throw new NullPointerException(name);
        } else {
            return value;
        }
    }

    public void set(PropStore store, T value) {
        store.set(this, value);
    }
}
