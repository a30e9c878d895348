/*
 * Wraps each subscribing observer in a SubscribeObserver and subscribes that wrapper to the source
 * on the calling thread. The wrapper passes every event through unchanged and hands itself
 * downstream as the Disposable. It accepts only the first upstream Disposable it receives.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableSubscribeOn<T> extends SourceBackedProvider<T, T> {
    public ObservableSubscribeOn(ObservableSource2<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        this.source.subscribe(new SubscribeObserver<>(observer));
    }

    public static final class SubscribeObserver<T> implements Observer2<T>, Disposable {
        public final Observer2<? super T> downstream;
        public Disposable upstream;

        public SubscribeObserver(Observer2<? super T> downstream) {
            this.downstream = downstream;
        }

        /**
         * Requires onSubscribe to have run first. upstream stays null until then, so dispose and
         * isDisposed fail before that point.
         */
        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable throwable) {
            downstream.onError(throwable);
        }

        @Override
        public void onNext(T value) {
            downstream.onNext(value);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // RxJava's validate rejects a second Disposable once upstream is already set, so
            // downstream receives onSubscribe at most once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                downstream.onSubscribe(this);
            }
        }
    }
}
