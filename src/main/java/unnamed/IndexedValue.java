/*
 * Mutable pair of an int index and a value of any type.
 */
package unnamed;

public class IndexedValue<T> {
    public int index;
    public T value;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }
}
