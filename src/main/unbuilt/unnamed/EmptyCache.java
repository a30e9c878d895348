/*
 * Keeps one shared CacheSnapshot, built from 0 and two empty arrays, which getEmpty() returns.
 */
package unnamed;

public final class EmptyCache {
    public static final CacheSnapshot EMPTY = new CacheSnapshot(0, new long[0], new Object[0]);

    public static final CacheSnapshot getEmpty() {
        return EMPTY;
    }
}
