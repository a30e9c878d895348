/*
 * Immutable record of a span's start and end as longs plus an int flags value, all set once in the
 * constructor and read back by the getters.
 */
package unnamed;

public final class SpanInfo {
    public final int flags;
    public final long start;
    public final long end;

    public SpanInfo(long start, long end, int flags) {
        this.start = start;
        this.end = end;
        this.flags = flags;
    }

    public final long getEnd() {
        return end;
    }

    public final int getFlags() {
        return flags;
    }

    public final long getStart() {
        return start;
    }
}
