/*
 * Receives the Disposable of a single-result operation, then its value or its error.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface ResultObserver2<T> {
    void onError(Throwable e);

    void onSubscribe(Disposable disposable);

    void onSuccess(T value);
}
