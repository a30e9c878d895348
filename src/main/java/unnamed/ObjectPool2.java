/*
 * Keeps up to a fixed number of reusable instances in an array used as a stack. release pushes
 * onto the top while there is room, acquire pops the most recently released instance, and
 * releaseAll pushes items from an array in order. All three share size, which counts the filled
 * slots from index 0.
 */
package unnamed;

public class ObjectPool2<T> implements ObjectPool<T> {
    public final Object[] elements;
    public int size;

    public ObjectPool2(int maxPoolSize) {
        // Zero or negative capacities are rejected, so the pool always holds at least one slot.
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.elements = new Object[maxPoolSize];
    }

    @Override
    public boolean release(T instance) {
        int i = this.size;
        Object[] pool = this.elements;
        // When full, the instance is not kept and false tells the caller so. Duplicates are not
        // checked: one instance released twice fills two slots.
        if (i < pool.length) {
            pool[i] = instance;
            this.size = i + 1;
            return true;
        }
        return false;
    }

    @Override
    public T acquire() {
        int i = this.size;
        if (i > 0) {
            int lastPooledIndex = i - 1;
            Object[] pool = this.elements;
            T instance = (T) pool[lastPooledIndex];
            // Clears the slot so the pool keeps no reference to an instance it has handed out.
            pool[lastPooledIndex] = null;
            this.size = i - 1;
            return instance;
        }
        // An empty pool yields null and the caller has to build a new instance.
        return null;
    }

    @Override
    public void releaseAll(T[] objects, int size) {
        // Clamped to the array length; for example, size 10 with a 4-element array handles only 4
        // items, and a negative size handles none.
        if (size > objects.length) {
            size = objects.length;
        }
        for (int i = 0; i < size; i++) {
            T element = objects[i];
            int poolSize = this.size;
            Object[] pool = this.elements;
            // Elements that do not fit into the full pool are dropped.
            if (poolSize < pool.length) {
                pool[poolSize] = element;
                this.size = poolSize + 1;
            }
        }
    }
}
