/*
 * Reuses objects through a queue. obtain polls one, or calls create when none is queued, and
 * recycle keeps at most 20 objects, dropping any extras.
 */
package unnamed;

import java.util.Queue;

public abstract class ObjectPool3<T extends Callback4> {
    /**
     * Pool for reusing objects
     */
    public final Queue<T> pool = HashUtils.createQueue(20);

    public T obtain() {

        T object = pool.poll();
        if (object == null) {
            object = create();
        }
        return object;
    }

    public void recycle(T object) {
        if (pool.size() < 20) {
            pool.offer(object);
        }
    }

    public abstract T create();
}
