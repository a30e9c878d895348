/*
 * Receives values one at a time through emit, which also takes a Continuation and returns Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface l57<T> {
    Object emit(T value, Continuation<? super eid> cont);
}
