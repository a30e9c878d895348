/*
 * Returns whatever ErrorThrower.raise yields for the message, typed as Void.
 */
package unnamed;

public final class ErrorUtils {
    public static final Void fail(String message) {
        return ErrorThrower.raise(message);
    }
}
