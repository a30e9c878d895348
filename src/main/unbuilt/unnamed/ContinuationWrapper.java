/*
 * Continuation that passes its context and delegate to AbstractContinuation and returns false from
 * handleFailure for every cause.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ContinuationWrapper<T> extends AbstractContinuation<T> {
    public ContinuationWrapper(CoroutineContext context, Continuation<? super T> delegate) {
        super(context, delegate);
    }

    @Override
    public boolean handleFailure(Throwable cause) {
        return false;
    }
}
