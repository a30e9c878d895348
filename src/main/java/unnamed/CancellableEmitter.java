/*
 * Emitter that can report cancellation and attempt error delivery, reporting whether it succeeded.
 */
package unnamed;

public interface CancellableEmitter<T> extends Emitter<T> {
    boolean isCancelled();

    boolean tryOnError(Throwable t);
}
