/*
 * A coroutine that treats a child's ChildCancelledException as handled without cancelling itself;
 * any other cause goes to cancelImpl, whose result is returned.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class ChildAwareCoroutine<T> extends AbstractCoroutine<T> {
    public ChildAwareCoroutine(CoroutineContext coroutineContext, Continuation<? super T> continuation) {
        super(coroutineContext, continuation);
    }

    @Override
    public boolean childCancelled(Throwable th) {
        return (th instanceof ChildCancelledException) || cancelImpl(th);
    }
}
