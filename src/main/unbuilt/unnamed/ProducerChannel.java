/*
 * Channel wrapper that ends the delegate channel when its coroutine ends: cancellation closes it
 * with no cause, and a failure closes it with the exception.
 */
package unnamed;

import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public final class ProducerChannel<E> extends DelegatingChannel<E> implements UniqueList<E> {

    public ProducerChannel(CoroutineContext coroutineContext, CoroutineChannel<E> channel) {
        super(coroutineContext, channel, true, true);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    public void handleUnhandledException(Throwable th, boolean z) {
        // Reports the exception to the context's handler only when close returns false and z is
        // false.
        if (getDelegate().close(th) || z) {
            return;
        }
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), th);
    }

    @Override
    public void onCancelling(Unit unit) {
        Flow.DefaultImpls.close$default(getDelegate(), null, 1, null);
    }
}
