/*
 * Rethrows each CorruptionException it receives unchanged, so corruption is never recovered and
 * the suspend call always fails.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;

import kotlin.coroutines.Continuation;

public final class ThrowingCorruptionHandler<T> implements DataCorruptionHandler<T> {
    @Override
    public Object handleCorruption(CorruptionException ex, Continuation<? super T> cont) throws CorruptionException{
        throw ex;
    }
}
