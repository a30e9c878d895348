/*
 * Contract for a pool that hands out instances and takes them back, one at a time or from an
 * array.
 */
package unnamed;

public interface ObjectPool<T> {
    T acquire();

    boolean release(T instance);

    void releaseAll(T[] instances, int size);
}
