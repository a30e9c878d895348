/*
 * Keeps one value per thread id. The id equal to GlobalSnapshotIds.mainThreadId() uses the plain
 * value field, and every other id is looked up in the ThreadValueMap held by stateRef. Reads take
 * no lock. Writes from other threads hold lock: they first try trySet on the current map and, when
 * that fails, swap in the map that newWith returns.
 */
package unnamed;

import kotlin.Unit;

import java.util.concurrent.atomic.AtomicReference;

public final class SnapshotValueHolder<T> {
    public final AtomicReference<ThreadValueMap> stateRef = new AtomicReference<>(EmptyCache.getEmpty());

    public final Object lock = new Object();

    public T value;

    public final T getValue() {
        long id = SnapshotContext.currentThreadId();
        if (id == GlobalSnapshotIds.mainThreadId()) {
            return this.value;
        } else {
            return (T) this.stateRef.get().get(id);
        }
    }

    public final void setValue(T t) {
        long l = SnapshotContext.currentThreadId();
        if (l == GlobalSnapshotIds.mainThreadId()) {
            this.value = t;
        } else {
            synchronized (this.lock) {
                ThreadValueMap current = this.stateRef.get();
                if (!current.trySet(l, t)) {
                    ThreadValueMap updated = current.newWith(l, t);
                    this.stateRef.set(updated);
                    Unit unit = Unit.INSTANCE;
                }
            }
        }
    }
}
