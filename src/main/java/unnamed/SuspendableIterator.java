/*
 * Iterator whose hasNext takes a Continuation and returns Object, the Kotlin shape of a suspending
 * call.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendableIterator<E> {
   E next();

   Object hasNext(Continuation<? super Boolean> completion);
}
