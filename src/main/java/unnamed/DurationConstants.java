/*
 * Exposes two shared long constants, ZERO and INFINITE, made by passing 0 and -1 through
 * LongValueKt.wrap.
 */
package unnamed;

public final class DurationConstants {

    public static final long getInfinite() {
        return INFINITE;
    }

    public static final long getZero() {
        return ZERO;
    }

    public static final long ZERO = LongValueKt.wrap(0L);
    public static final long INFINITE = LongValueKt.wrap(-1L);
}
