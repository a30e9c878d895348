/*
 * Declares a capability check for a Releasable and a suspending call to handle it.
 */
package unnamed;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SuspendableHandler extends AsyncHandlerBase {
    boolean canHandle(Releasable releasable);

    Object handleSuspend(Releasable releasable, Continuation<? super Unit> continuation);
}
