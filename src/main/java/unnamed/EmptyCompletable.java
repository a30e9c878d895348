/*
 * Completable that, on every subscribe, gives the observer a disposable through onSubscribe and
 * completes it at once; INSTANCE is shared.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyCompletable extends Completable {

    public static final Completable INSTANCE = new EmptyCompletable();

    @Override
    public void subscribeActual(CompletableObserver subscriber) {
        EmptyDisposable.complete(subscriber);
    }
}
