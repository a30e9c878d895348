/*
 * Pairs a mutable value with a coroutine context, forwarding every read and write straight to the
 * wrapped state while exposing the context separately, so one object serves as both value holder
 * and context carrier.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ContextualState<T> implements ContextHolder2<T>, MutableValue<T> {
    public final MutableValue<T> state;
    public final CoroutineContext context;

    public ContextualState(MutableValue<T> state, CoroutineContext context) {
        this.state = state;
        this.context = context;
    }

    @Override // unnamed.ContextHolder2
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public T getValue() {
        return this.state.getValue();
    }

    @Override
    public void setValue(T t) {
        this.state.setValue(t);
    }
}
