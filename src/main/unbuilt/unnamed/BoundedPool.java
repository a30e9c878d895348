/*
 * Lock-guarded pool capped at maxSize. release pushes items on the front and take pops from the
 * back, so the oldest held item leaves first. When the pool is full, release evicts one item and
 * passes it to the optional listener.
 */
package unnamed;

import java.util.ArrayDeque;

public class BoundedPool<T> {
    public final int maxSize;
    public final ArrayDeque<T> items;
    public final Object lock = new Object();
    public final EvictListener<T> evictListener;

    public BoundedPool(int maxSize, EvictListener<T> evictListener) {
        this.maxSize = maxSize;
        this.items = new ArrayDeque<>(maxSize);
        this.evictListener = evictListener;
    }

    public T take() {
        synchronized (lock) {
            // ArrayDeque.removeLast throws NoSuchElementException when the pool is empty, so
            // callers rely on isEmpty or a prior release.
            return items.removeLast();
        }
    }

    public void release(T item) {
        T evicted = null;
        synchronized (lock) {
            if (items.size() >= maxSize) {
                // take re-enters the monitor already held, which Java allows. Example: maxSize 2
                // holding [b, a]; releasing c evicts a and leaves [c, b].
                evicted = take();
            }
            items.addFirst(item);
        }

        // The listener runs after the lock is released, so a slow onEvict does not hold up other
        // pool callers.
        if (evictListener != null && evicted != null) {
            evictListener.onEvict(evicted);
        }
    }

    public boolean isEmpty() {
        synchronized (lock) {
            return items.isEmpty();
        }
    }
}
