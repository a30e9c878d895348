/*
 * Holds distinct Object markers that can only be told apart by reference, because each is a fresh
 * Object equal only to itself. The instance getters return these same static objects and are
 * reached through INSTANCE. ErrorCapacity is a plain int constant kept beside them.
 */
package unnamed;

public final class SentinelValues {
    public static final Object PendingSentinel = new Object();
    public static final Object LoadingSentinel = new Object();
    public static final Object EmptySentinel = new Object();
    public static final int ErrorCapacity = 8;
    public static final Object ErrorSentinel = new Object();
    public static final Object FinishedSentinel = new Object();
    public static final SentinelValues INSTANCE = new SentinelValues();

    public final Object getFinishedSentinel() {
        return FinishedSentinel;
    }

    public final Object getLoadingSentinel() {
        return LoadingSentinel;
    }

    public final Object getPendingSentinel() {
        return PendingSentinel;
    }

    public final Object getEmptySentinel() {
        return EmptySentinel;
    }

    public final Object getErrorSentinel() {
        return ErrorSentinel;
    }
}
