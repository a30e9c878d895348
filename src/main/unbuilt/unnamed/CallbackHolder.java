/*
 * Bundles a key with three Function3 callbacks for use as a StateMapper; onExit returns a further
 * Function3 that takes a Throwable, a value and a CoroutineContext.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

public final class CallbackHolder<P, Q> implements StateMapper<P, Q> {
    public final Object key;

    public final Function3<Object, Object, Object, Object> onChange;

    public final Function3<Object, StateSlot<?>, Object, UnitValue> onEnter;

    public final Function3<StateSlot<?>, Object, Object, Function3<Throwable, Object, CoroutineContext, UnitValue>> onExit;

    public CallbackHolder(Object key, Function3<Object, ? super StateSlot<?>, Object, UnitValue> onEnter, Function3<Object, Object, Object, ? extends Object> onChange, Function3<? super StateSlot<?>, Object, Object, ? extends Function3<? super Throwable, Object, ? super CoroutineContext, UnitValue>> onExit) {
        this.key = key;
        // Casting through raw Function3 drops the wildcard bounds; because generics are erased
        // nothing is checked here, and a wrong argument type surfaces only when the callback runs.
        this.onEnter = (Function3<Object, StateSlot<?>, Object, UnitValue>) (Function3) onEnter;
        this.onChange = (Function3<Object, Object, Object, Object>) onChange;
        this.onExit = (Function3<StateSlot<?>, Object, Object, Function3<Throwable, Object, CoroutineContext, UnitValue>>) (Function3) onExit;
    }
}
