/*
 * Holds a value, a scope and a function from a state context to a value, and exposes each through
 * a getter; no method here runs the function or assigns the value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScopedLazyValue<T> {
    public T value;
    public Scope scope;
    public Function1<StateContext<T>, T> computation;

    public final Function1<StateContext<T>, T> getComputation() {
        return computation;
    }

    public final Scope getScope() {
        return scope;
    }

    public final T getValue() {
        return value;
    }
}
