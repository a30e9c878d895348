/*
 * Declares operations to set, compare-and-set and observe a stored value within a
 * CoroutineContext.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface StateSlot<R> {

  boolean compareAndSet(Object expect, Object update);

  void observe(ContinuationCallback collector);

  void set(Object value);

  CoroutineContext getContext();
}
