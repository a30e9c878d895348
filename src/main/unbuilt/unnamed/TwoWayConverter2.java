/*
 * Holds a forward and a backward Function1 between T and V and returns them from ua and ub to
 * implement sed. The constructor casts away the wildcard bounds so both functions are stored with
 * exact types.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TwoWayConverter2<T, V extends mp>
implements sed<T, V> {
    public final Function1<T, V> forward;
    public final Function1<V, T> backward;

    public TwoWayConverter2(Function1<? super T, ? extends V> forward, Function1<? super V, ? extends T> backward) {
        this.forward = (Function1<T, V>) (Function1) forward;
        this.backward = (Function1<V, T>) (Function1) backward;
    }

    @Override
    public Function1<T, V> ua() {
        return this.forward;
    }

    @Override
    public Function1<V, T> ub() {
        return this.backward;
    }
}
