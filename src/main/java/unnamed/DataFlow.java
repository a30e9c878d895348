/*
 * Declares one collect method that takes a FlowCollector for values of T and a coroutine
 * Continuation, and returns Object.
 */
package unnamed;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public interface DataFlow<T> {
    Object collect(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation);
}
