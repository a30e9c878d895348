/*
 * Emits the single value of a Callable to each subscriber, calling it once per subscription, and
 * also returns that value directly through call(). subscribeActual gives the subscriber a
 * DeferredScalarSubscription first, then runs the callable and completes the subscription with the
 * value, which is delivered once requested. A null result becomes an error.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.DeferredScalarSubscription;

import java.util.concurrent.Callable;

public final class CallableObservable<T> extends Flowable<T> implements Callable<T> {
    public final Callable<? extends T> callable;

    public CallableObservable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(StreamSubscriber<? super T> subscriber) {
        DeferredScalarSubscription deferredScalarSubscription = new DeferredScalarSubscription(subscriber);
        subscriber.onSubscribe(deferredScalarSubscription);
        Object value;
        try {
            value = NullChecks.requireNonNull(this.callable.call(), "The callable returned a null value");
        } catch (Throwable e) {
            // Fatal errors are rethrown. Other errors that arrive after cancellation go to the
            // global hook rather than to the subscriber.
            FatalErrors.throwIfFatal(e);
            if (deferredScalarSubscription.isCancelled()) {
                ErrorHooks.onError(e);
            } else {
                subscriber.onError(e);
            }
            return;
        }
        deferredScalarSubscription.complete(value);
    }

    @Override // java.util.concurrent.Callable
    public T call() throws Exception {
        return NullChecks.requireNonNull(this.callable.call(), "The callable returned a null value");
    }
}
