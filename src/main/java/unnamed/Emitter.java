/*
 * Receives each value, an error, or completion through separate callbacks.
 */
package unnamed;

public interface Emitter<T> {
    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
