/*
 * Contract for adding values, and for getting, removing or clearing entries by integer key.
 */
package unnamed;

public interface KeyValueStore {
    <T> void put(T value);
    void remove(int key);
    void clear();
    <T> T get(int key, Class<T> clazz);
    <T> T getOrNull(int key, Class<T> clazz);
}
