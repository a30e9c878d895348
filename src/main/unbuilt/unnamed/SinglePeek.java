/*
 * Wraps a single-value source so that each subscriber's observer is wrapped by a PeekObserver that
 * runs the action on success. Subscription and error signals pass through untouched, and an action
 * that throws turns the success into an error.
 */
package unnamed;

/**
 * Calls a consumer with the success item before forwarding it downstream.
 *
 * @param <T> the value type
 */
public final class SinglePeek<T> extends SingleStream<T> {

    public final SingleStreamSource<T> source;

    public final ValueConsumer<? super T> onSuccessAction;

    public SinglePeek(SingleStreamSource<T> source,
                      ValueConsumer<? super T> onSuccessAction) {
        this.source = source;
        this.onSuccessAction = onSuccessAction;
    }

    @Override
    public void subscribeActual(SingleStreamObserver<? super T> observer) {
        // Each subscription builds a fresh PeekObserver around the caller's observer and
        // subscribes it to source; nothing runs before that.
        source.subscribe(new PeekObserver(observer));
    }

    public final class PeekObserver implements SingleStreamObserver<T> {

        public final SingleStreamObserver<? super T> downstream;

        public PeekObserver(SingleStreamObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            // The action runs before downstream sees anything, so a throw here stops the value
            // from being delivered.
            try {
                onSuccessAction.accept(value);
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                // After FatalErrors.throwIfFatal has seen the exception, it goes to onError and
                // return skips onSuccess, so downstream gets just one terminal signal.
                downstream.onError(ex);
                return;
            }
            downstream.onSuccess(value);
        }
    }
}
