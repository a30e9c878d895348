/*
 * Static helpers that never return normally; each one throws its named unchecked exception with
 * msg.
 */
package unnamed;

public final class ThrowUtils {
    public static final void throwIllegalArgument(String msg) {
        throw new IllegalArgumentException(msg);
    }

    public static final void throwIllegalState(String msg) {
        throw new IllegalStateException(msg);
    }
}
