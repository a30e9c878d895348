/*
 * Static helpers that forward writes and reads of an AtomicReference to its set and get methods.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicReferenceKt {
    public static final <T> void setValue(AtomicReference<T> atomicReference, T t) {
        atomicReference.set(t);
    }

    public static final <T> T getValue(AtomicReference<T> atomicReference) {
        return atomicReference.get();
    }
}
