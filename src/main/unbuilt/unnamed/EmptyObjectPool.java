/*
 * Builds BoundedPool instances: one shared pool constructed with 0, and a fresh pool for each
 * create call.
 */
package unnamed;

public final class EmptyObjectPool {

    public static final BoundedPool<Object> emptyArray = new BoundedPool<>(0);

    public static final <E> BoundedPool<E> create() {
        return new BoundedPool<>(0, 1, null);
    }
}
