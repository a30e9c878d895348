/*
 * Stub store: lookups return the shared EMPTY timestamp or the minimum offset, and every write,
 * removal or clear does nothing.
 */
package unnamed;

public class SentinelHolder {
    public static final NamedTimestamp EMPTY = new NamedTimestamp("", Long.MIN_VALUE);
    public static final OffsetValue minValue = new OffsetValue(Long.MIN_VALUE);

    public SentinelHolder(NamedTimestamp timestamp) {
        // Accepts only the EMPTY instance itself, compared by identity; any other timestamp, even
        // one with equal fields, throws AssertionError.
        if (timestamp != EMPTY) {
            throw new AssertionError("nope");
        }
    }

    public NamedTimestamp find(String s, long l) {
        return EMPTY;
    }

    public void remove(String s) {
    }

    public void put(String s, NamedTimestamp timestamp) {
    }

    public OffsetValue getOffset() {
        return minValue;
    }

    public void setOffset(OffsetValue offset) {
    }

    public void clear() {
    }

    public void setTag(NamedTimestamp timestamp) {
    }
}
