package unnamed;

import java.lang.ref.WeakReference;

/**
 * Holds its referent weakly, so it can be cleared once it is otherwise unreachable.
 */
public final class TypedWeakReference<T> extends WeakReference<T> {
    public TypedWeakReference(T referent) {
        super(referent);
    }
}
