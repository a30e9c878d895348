/*
 * Supplies a value computed by a Kotlin Lazy around the given function; get ignores its
 * SlotStorage argument.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class LazyProvider<T> implements Supplier3<T> {

    public final Lazy lazy;

    public LazyProvider(Function0<? extends T> function0) {
        this.lazy = kotlin.ub.ub(function0);
    }

    @Override
    public T get(SlotStorage slotStorage) {
        return getValue();
    }

    public final T getValue() {
        return (T) this.lazy.getValue();
    }
}
