package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Provides values.
 */
public interface SuspendProvider<T> extends ValueHolder {
    /**
     * Suspending getter that returns either the value or a suspension marker.
     */
    Object get(Continuation<? super T> continuation);
}
