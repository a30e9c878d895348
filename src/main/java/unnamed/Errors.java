/*
 * Throws IllegalArgumentException carrying the given message, so throwIllegal never returns
 * normally.
 */
package unnamed;

public final class Errors {
    public static final void throwIllegal(String msg) {
        throw new IllegalArgumentException(msg);
    }
}
