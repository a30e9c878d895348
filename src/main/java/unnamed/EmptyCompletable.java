package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Completes each subscriber at once and emits nothing else.
 */
public final class EmptyCompletable extends BaseCompletable {

    /**
     * Stateless, so one shared instance serves every subscriber.
     */
    public static final BaseCompletable INSTANCE = new EmptyCompletable();

    @Override
    public void subscribeActual(CompletableSubscriber subscriber) {
        // The subscriber gets an already-disposed handle and then onComplete.
        EmptyDisposable.complete(subscriber);
    }
}
