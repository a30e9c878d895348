package unnamed;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public final class AbortFlowChecker {
    // Rethrows the exception unless it was raised by the given owner.
    public static final void checkOwner(AbortFlowException exception, Object owner) {
        // Compared by reference, so only the same owner object swallows the exception.
        if (exception.owner != owner) {
            throw exception;
        }
    }
}
