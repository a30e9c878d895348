/*
 * Suspending consumer that takes a value of type T with a continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendConsumer<T> extends SuspendProvider<T> {
    Object consume(T value, Continuation<? super eid> continuation);
}
